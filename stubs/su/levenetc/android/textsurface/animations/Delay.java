// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: a pause.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Delay implements ISurfaceAnimation {

    private Delay() {
    }

    public static Delay duration(int duration) {
        return new Delay();
    }
}
