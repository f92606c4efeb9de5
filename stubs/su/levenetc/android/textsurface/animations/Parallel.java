// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: animations played together.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Parallel implements ISurfaceAnimation {

    public Parallel(ISurfaceAnimation... animations) {
    }
}
