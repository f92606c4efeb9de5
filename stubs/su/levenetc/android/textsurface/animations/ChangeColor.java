// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: changes a text's colour.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class ChangeColor implements ISurfaceAnimation {

    private ChangeColor() {
    }

    public static ChangeColor to(Text text, int duration, int color) {
        return new ChangeColor();
    }
}
