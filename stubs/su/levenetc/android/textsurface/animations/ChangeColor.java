// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: changes a text's colour.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class ChangeColor extends TextAnimation {

    private final int color;

    private ChangeColor(Text text, long duration, int color) {
        super(text, duration);
        this.color = color;
    }

    public static ChangeColor to(Text text, int duration, int color) {
        return new ChangeColor(text, duration, color);
    }
}
