package com.dorvolin.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.dorvolin.client.Host;
import com.dorvolin.client.R;
import com.dorvolin.client.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A page's file input: the picker sheet, the camera, the cropper, the resize; the page gets the photo's file. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Test
    public void pageGetsTheTakenPhotoAndNothingWhenThePickerIsClosed() throws Exception {
        Host.server();
        Web web = Web.login(new Host(false));
        Host host = web.host;
        WebViewActivity page = web.openFromDrawer(R.id.nav_profile);
        host.page();
        WebView webView = host.webView();

        // The page's <input type=file>: the web engine asks the app for a file; the person takes a photo.
        List<Uri[]> chosen = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, null);
        host.run(100);
        web.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.take_photo));

        // The camera app (the host's part) writes its photo where the app asked and answers OK.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The cropper keeps the whole photo; it is small, so the resize hands the file on as it is.
        host.until("the page gets the file", () -> !chosen.isEmpty());
        Uri[] files = chosen.get(0);
        assertEquals(1, files.length);
        assertEquals(ContentResolver.SCHEME_FILE, files[0].getScheme());
        Bitmap got = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(64, got.getWidth());
        assertEquals(48, got.getHeight());

        // Closing the sheet without a choice answers the page with no file.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, chosen::add, null);
        host.run(100);
        ShadowDialog.getLatestDialog().cancel();
        host.run(100);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }
}
