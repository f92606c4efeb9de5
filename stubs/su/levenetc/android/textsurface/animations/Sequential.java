// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: animations played one after another.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Sequential implements ISurfaceAnimation {

    public Sequential(ISurfaceAnimation... animations) {
    }
}
