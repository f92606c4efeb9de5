// Stand-in for Android-Image-Cropper's CropImageActivity. No crop UI is offered: the whole image is
// kept, so the activity at once returns RESULT_OK with the source Uri as the crop result (read
// with CropImage.getActivityResult), or RESULT_CANCELED when it was started without an image.
// The manifest must declare it:
//   <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity" android:exported="false"/>
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, source));
        }
        finish();
    }
}
