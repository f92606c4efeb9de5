/*
 * Callback pair that receives either the final image file or an error message from ImageResizer.
 */
package com.ixlanex.shared.base.photoPicker

import java.io.File

interface OnImageResize {
    fun onImageResized(imageFile: File)
    fun onError(errorMessage: String)
}
