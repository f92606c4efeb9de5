/*
 * Drives photo selection for a screen: picking from the gallery, capturing with the camera into an
 * app-private file, cropping through the cropper activity and passing a chosen image to
 * ImageResizer. The caller registers the activity result launchers and passes them in, and any
 * launcher left null turns the matching call into a no-op. Results come back through the caller's
 * launcher callbacks, which then feed uris into performCrop, getCroppedImageUri or resizePhoto.
 */
package com.ixlanex.shared.base.photoPicker

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImagePickerManager(
    private val context: Context,
    private val requestPermissions: ActivityResultLauncher<Array<String>>? = null,
    private val capturePhotoResult: ActivityResultLauncher<Uri>? = null,
    private val pickImageResult: ActivityResultLauncher<PickVisualMediaRequest>? = null,
    private val cropImageResult: ActivityResultLauncher<Intent>? = null,
    private val onImageResize: OnImageResize? = null
) {

    private fun requestCameraPermissions() {
        requestPermissions?.launch(arrayOf(Manifest.permission.CAMERA))
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun pickImage() {
        pickImageResult?.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun performCrop(imageUri: Uri) {
        val cropIntent = CropImage.activity(imageUri)
            .setGuidelines(CropImageView.Guidelines.ON)
            .getIntent(context)
        cropImageResult?.launch(cropIntent)
    }

    /**
     * Set just before the camera launcher starts, so the capture callback can find the file the
     * camera writes to. It keeps the last value until the next capture.
     */
    var capturePhotoUri: Uri? = null

    fun capturePhoto() {
        // Without permission the call only asks for it and returns, so capturePhoto must be called
        // again once the permission is granted.
        if (!isCameraPermissionGranted()) {
            requestCameraPermissions()
            return
        }

        val photoFile = createImageFile()
        // The authority must match a FileProvider declared in the manifest, and getUriForFile
        // throws if the images folder is not among that provider's configured paths.
        val photoUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            photoFile
        )

        capturePhotoUri = photoUri
        capturePhotoResult?.launch(photoUri)
    }

    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imagesDir = File(context.filesDir, "images")
        if (!imagesDir.exists()) imagesDir.mkdirs()
        // createTempFile inserts random characters before the suffix, so two photos taken in the
        // same second still get distinct files.
        return File.createTempFile("ego_image_$timeStamp", ".jpg", imagesDir)
    }

    fun getCroppedImageUri(result: ActivityResult): Uri? {
        // A cancelled or failed crop returns null without reading the result intent.
        if (result.resultCode != RESULT_OK) {
            return null
        }
        return CropImage.getActivityResult(result.data)?.uri
    }

    fun resizePhoto(uri: Uri) {
        // Returns at once and reports only through onImageResize, so nothing happens when that
        // listener is null; fromCamera is always passed as false.
        GlobalScope.launch {
            onImageResize?.let {
                ImageResizer.resize(context, uri, false, it)
            }
        }
    }

}
