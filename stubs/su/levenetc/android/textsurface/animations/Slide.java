// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: slides a text in from a side.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Slide implements ISurfaceAnimation {

    private Slide() {
    }

    public static Slide showFrom(int side, Text text, int duration) {
        return new Slide();
    }
}
