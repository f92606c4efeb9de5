// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: a reveal shape that cuts in from one side.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.interfaces.IRevealShape;

public class SideCut implements IRevealShape {

    private final int side;
    private final boolean toShow;

    private SideCut(int side, boolean toShow) {
        this.side = side;
        this.toShow = toShow;
    }

    public static SideCut show(int side) {
        return new SideCut(side, true);
    }

    public static SideCut hide(int side) {
        return new SideCut(side, false);
    }

    @Override
    public boolean isToShow() {
        return toShow;
    }
}
