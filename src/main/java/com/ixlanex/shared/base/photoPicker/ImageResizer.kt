/*
 * Keeps an image file under about 2 MB before it is used. Files below the threshold are passed
 * back unchanged, and larger ones are recompressed to JPEG with the Compressor library. Every
 * outcome goes to the OnImageResize callbacks rather than to a return value.
 */
package com.ixlanex.shared.base.photoPicker

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageResizer {
    companion object {

        suspend fun resize(
            context: Context,
            uri: Uri,
            fromCamera: Boolean,
            onImageResize: OnImageResize,
        ) {
            // The uri's path is used directly as a filesystem path, so a content uri whose path is
            // not a real file ends in onError.
            val uriPath = uri.path

            if (uriPath.isNullOrEmpty()) {
                onImageResize.onError("")
                return
            }

            val imageFile = File(uriPath)

            if (imageFile.exists().not()) {
                onImageResize.onError("")
                return
            }

            // Size in kilobytes. For example, 3,000,000 bytes gives 2929 and is compressed, while
            // 1,500,000 bytes gives 1464 and is returned as it is.
            val fixedByteSize = imageFile.length() / 1024

            // Check if the image size is at least 2 MB
            if (fixedByteSize >= 2048) {
                // Resize the image
                GlobalScope.launch {
                    // Compression runs in its own coroutine, so resize returns before this
                    // callback fires, and the callback may arrive on a background thread.
                    val compressedImageFile = try {
                        Compressor.compress(context, imageFile) {
                            quality(80)
                            format(Bitmap.CompressFormat.JPEG)
                            // Target ceiling in bytes, which matches the 2048 KB threshold above.
                            size(2_097_152)
                        }
                    } catch (e: Exception) {
                        onImageResize.onError(e.message ?: "")
                        return@launch
                    }
                    onImageResize.onImageResized(compressedImageFile)
                }
            } else {
                // No need for resizing, send the original image file
                onImageResize.onImageResized(imageFile)
            }
        }
    }
}
