package com.ixlanex.uploadfile;

import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.core.util.Consumer;

import java.io.File;

/**
 * Picks one image for a web page's file input: a new camera photo or an image from the gallery.
 * One pick runs at a time; starting another, or unbind, drops the pending one.
 */
public class FileConfig {

    private static final String KEY = "FileConfig";
    private static ActivityResultLauncher<?> launcher;

    /**
     * Takes a photo into a new file under the app's files/images (shared through the app's
     * FileProvider). onPicked gets its uri, or null when no photo was taken; onError gets what
     * kept the camera from starting.
     */
    public static void openWebCamera(ComponentActivity activity, Consumer<Uri> onPicked, Consumer<Throwable> onError) {
        unbind();
        try {
            File dir = new File(activity.getFilesDir(), "images");
            if (!dir.exists()) dir.mkdirs();
            File file = File.createTempFile("web_image_", ".jpg", dir);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            ActivityResultLauncher<Uri> camera = activity.getActivityResultRegistry()
                    .register(KEY, new ActivityResultContracts.TakePicture(), taken -> {
                        unbind();
                        onPicked.accept(Boolean.TRUE.equals(taken) ? uri : null);
                    });
            launcher = camera;
            camera.launch(uri);
        } catch (Exception e) {
            unbind();
            onError.accept(e);
        }
    }

    /**
     * Lets the user choose an image. onPicked gets its uri, or null when nothing was chosen;
     * onError gets what kept the picker from starting.
     */
    public static void openWebGallery(ComponentActivity activity, Consumer<Uri> onPicked, Consumer<Throwable> onError) {
        unbind();
        try {
            ActivityResultLauncher<String> gallery = activity.getActivityResultRegistry()
                    .register(KEY, new ActivityResultContracts.GetContent(), uri -> {
                        unbind();
                        onPicked.accept(uri);
                    });
            launcher = gallery;
            gallery.launch("image/*");
        } catch (Exception e) {
            unbind();
            onError.accept(e);
        }
    }

    /**
     * Drops the pending pick, if any; its callbacks are not called.
     */
    public static void unbind() {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
    }
}
