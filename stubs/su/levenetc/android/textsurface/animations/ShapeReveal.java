// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: shows or hides a text through a shape.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class ShapeReveal implements ISurfaceAnimation {

    private ShapeReveal() {
    }

    public static ShapeReveal create(Text text, int duration, SideCut shape, boolean hideOnEnd) {
        return new ShapeReveal();
    }
}
