// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: shows or hides a text through a shape.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.IRevealShape;

public class ShapeReveal extends TextAnimation {

    private final IRevealShape shape;
    private final boolean hideOnEnd;

    private ShapeReveal(Text text, long duration, IRevealShape shape, boolean hideOnEnd) {
        super(text, duration);
        this.shape = shape;
        this.hideOnEnd = hideOnEnd;
    }

    public static ShapeReveal create(Text text, int duration, IRevealShape shape, boolean hideOnEnd) {
        return new ShapeReveal(text, duration, shape, hideOnEnd);
    }
}
