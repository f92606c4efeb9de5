// Stand-in for Android-Image-Cropper's CropImageView: only its Guidelines option (when the crop
// grid lines show) is used, so the view itself is left out.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines { ON }

    private CropImageView() {
    }
}
