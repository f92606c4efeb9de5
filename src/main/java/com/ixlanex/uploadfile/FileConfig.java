package com.ixlanex.uploadfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.ixlanex.picker.listener.OnPickPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image for a web page's file input: a new camera photo or an image from the gallery.
 * One pick runs at a time; starting another, or unbind, drops the pending one. For a profile photo
 * (openCamera then cropCameraImage, or openGallery) the picked image is cropped to its centre
 * square and saved as a new file.
 */
public class FileConfig {

    private static final String KEY = "FileConfig";
    private static ActivityResultLauncher<?> launcher;
    private static File cameraFile;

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
     * Starts the camera through the caller's launcher, into a new file under the app's
     * files/images; on the launcher's result the caller hands the photo to cropCameraImage.
     */
    public static void openCamera(Activity activity, ActivityResultLauncher<Intent> cameraLauncher) {
        if (activity == null || cameraLauncher == null) return;
        try {
            cameraFile = newImageFile(activity);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        } catch (Exception e) {
            cameraFile = null;
            Toast.makeText(activity, "The camera could not be started", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Crops the photo openCamera took. The crop needs no screen, so the fragment manager of the
     * asking screen is not used.
     */
    public static void cropCameraImage(Context context, FragmentManager fragmentManager, OnPickPhoto onPickPhoto) {
        File taken = cameraFile;
        cameraFile = null;
        if (context == null || taken == null || taken.length() == 0) {
            onPickPhoto.onError("No photo was taken");
            return;
        }
        crop(context, Uri.fromFile(taken), onPickPhoto);
    }

    /**
     * Lets the user choose an image from the gallery of the activity the context is.
     */
    public static void openGallery(Context context, OnPickPhoto onPickPhoto) {
        if (!(context instanceof ComponentActivity)) {
            onPickPhoto.onError("No activity to pick a photo in");
            return;
        }
        unbind();
        ActivityResultLauncher<String> gallery = ((ComponentActivity) context).getActivityResultRegistry()
                .register(KEY, new ActivityResultContracts.GetContent(), uri -> {
                    unbind();
                    if (uri == null) onPickPhoto.onError("No photo was picked");
                    else crop(context, uri, onPickPhoto);
                });
        launcher = gallery;
        gallery.launch("image/*");
    }

    private static void crop(Context context, Uri source, OnPickPhoto onPickPhoto) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                onPickPhoto.onError("The picked file is no image");
                return;
            }
            int side = Math.min(image.getWidth(), image.getHeight());
            Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
            File file = newImageFile(context);
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            onPickPhoto.photoFile(file);
        } catch (IOException | SecurityException e) {
            onPickPhoto.onError(e.getMessage());
        }
    }

    private static File newImageFile(Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return File.createTempFile("profile_image_", ".jpg", dir);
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
