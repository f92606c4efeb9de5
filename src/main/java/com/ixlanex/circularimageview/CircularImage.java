package com.ixlanex.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view that also remembers the local file path of the picture it shows, for uploading
 * a newly picked profile photo. The path is only recorded; callers set the image themselves.
 */
public class CircularImage extends CircleImageView {

    private String file;

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the path set with {@link #setFile(String)}, or null when none was set.
     */
    public String getFile() {
        return file;
    }

    public void setFile(String path) {
        file = path;
    }
}
