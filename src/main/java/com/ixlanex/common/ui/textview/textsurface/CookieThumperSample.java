/*
 * Plays one fixed text animation on a TextSurface: a large white word, followed by a red two-part
 * tagline placed beneath it. The static play method loads a font from the app's assets, builds
 * three Text items positioned relative to one another, and runs a single Sequential chain of
 * reveals, slides and a color change. play touches no instance state.
 */
package com.ixlanex.common.ui.textview.textsurface;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextBuilder;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.animations.ChangeColor;
import su.levenetc.android.textsurface.animations.Delay;
import su.levenetc.android.textsurface.animations.Parallel;
import su.levenetc.android.textsurface.animations.Sequential;
import su.levenetc.android.textsurface.animations.ShapeReveal;
import su.levenetc.android.textsurface.animations.SideCut;
import su.levenetc.android.textsurface.animations.Slide;
import su.levenetc.android.textsurface.animations.TransSurface;
import su.levenetc.android.textsurface.contants.Align;

public class CookieThumperSample {

    boolean isFinished = false;

    public static void play(TextSurface textSurface, AssetManager assets) {
        Typeface typeface = Typeface.createFromAsset(assets, "fonts/Roboto-Black.ttf");

        final Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(typeface);

        // All three texts start at alpha 0, so none of them shows until an animation reveals it;
        // t2 sits below t1, and t3 sits directly right of t2, so the tagline reads as one line.
        Text t1 = TextBuilder.create("EGO").setPaint(p).setSize(40).setAlpha(0).setColor(Color.WHITE).setPosition(Align.SURFACE_CENTER).build();
        Text t2 = TextBuilder.create("Ride safely,").setPaint(p).setSize(20).setAlpha(0).setColor(Color.RED).setPosition(Align.BOTTOM_OF, t1).build();
        Text t3 = TextBuilder.create(" ride with Ego").setPaint(p).setSize(20).setAlpha(0).setColor(Color.RED).setPosition(Align.RIGHT_OF, t2).build();

        // The steps run in order: t1 is cut in over 750 ms, then hidden over 600 ms while it is
        // shown again from 300 to 900 ms; next the surface shifts toward t2 as t2 is revealed over
        // 1300 ms; after a 500 ms pause, t3 slides in while the surface shifts toward it and t3
        // turns from red to white, each over 750 ms.
        textSurface.play(new Sequential(
                        ShapeReveal.create(t1, 750, SideCut.show(1), false),
                        new Parallel(
                                ShapeReveal.create(t1, 600, SideCut.hide(1), false),
                                new Sequential(Delay.duration(300),
                                        ShapeReveal.create(t1, 600, SideCut.show(1), false))),
                        new Parallel(new TransSurface(500, t2, 32),
                                ShapeReveal.create(t2, 1300, SideCut.show(1), false)),
                        Delay.duration(500),
                        new Parallel(new TransSurface(750, t3, 32),
                                Slide.showFrom(1, t3, 750),
                                ChangeColor.to(t3, 750, Color.WHITE))

                )
        );
    }
}
