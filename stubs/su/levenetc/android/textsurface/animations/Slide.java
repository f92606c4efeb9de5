// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: slides a text in from a side.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class Slide extends TextAnimation {

    private final int side;

    private Slide(int side, Text text, long duration) {
        super(text, duration);
        this.side = side;
    }

    public static Slide showFrom(int side, Text text, int duration) {
        return new Slide(side, text, duration);
    }
}
