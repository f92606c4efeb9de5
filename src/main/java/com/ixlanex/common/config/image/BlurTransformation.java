/*
 * Picasso transformation that blurs an image by shrinking it to 40 percent and running
 * RenderScript's intrinsic blur on the smaller copy, returning that smaller blurred bitmap.
 */
package com.ixlanex.common.config.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    private static final float BITMAP_SCALE = 0.4f;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private static final float BLUR_RADIUS = 25f;

    private RenderScript rs;

    public BlurTransformation(Context context) {
        this.rs = RenderScript.create(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 1000 by 500 source becomes 400 by 200 before blurring, so the output is
        // smaller than the input.
        int width = Math.round(source.getWidth() * BITMAP_SCALE);
        int height = Math.round(source.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        final Allocation input = Allocation.createFromBitmap(rs, inputBitmap);
        final Allocation output = Allocation.createFromBitmap(rs, outputBitmap);

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(BLUR_RADIUS);
        script.setInput(input);
        script.forEach(output);

        output.copyTo(outputBitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        // Picasso expects the source to be recycled when a new bitmap is returned; the scaled
        // input is recycled too since only outputBitmap is handed back.
        source.recycle();
        inputBitmap.recycle();

        return outputBitmap;
    }

    @Override
    public String key() {
        return "blur";
    }
}
