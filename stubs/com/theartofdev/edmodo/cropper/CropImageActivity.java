// Stand-in for Android-Image-Cropper's CropImageActivity. No crop UI is offered: the whole image is
// kept. As the library does when no output Uri is given, the image is written to a new file in the
// cache directory and the activity at once returns RESULT_OK with that file's Uri as the crop result
// (read with CropImage.getActivityResult); RESULT_CANCELED when it was started without an image or
// the image can't be read.
// The manifest must declare it:
//   <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity" android:exported="false"/>
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        setResult(RESULT_CANCELED);
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                File cropped = File.createTempFile("cropped", ".jpg", getCacheDir());
                Files.copy(in, cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
                setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(cropped)));
            } catch (IOException unreadable) {
                // the result stays RESULT_CANCELED
            }
        }
        finish();
    }
}
