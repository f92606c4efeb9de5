// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: animations played together.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class Parallel implements ISurfaceAnimation {

    private final ISurfaceAnimation[] animations;

    public Parallel(ISurfaceAnimation... animations) {
        this.animations = animations;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        for (ISurfaceAnimation animation : animations) duration = Math.max(duration, animation.getDuration());
        return duration;
    }
}
