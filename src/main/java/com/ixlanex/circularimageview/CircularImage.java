package com.ixlanex.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;

/**
 * Round image view that also remembers the local file of the picture it shows, for uploading a
 * newly picked profile photo. The file is only recorded; callers set the image themselves.
 */
public class CircularImage extends CircleImageView {

    private File file;

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the file set with {@link #setFile(String)}, or null when none was set.
     */
    public File getFile() {
        return file;
    }

    public void setFile(String path) {
        file = new File(path);
    }
}
