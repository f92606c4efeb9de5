// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: a reveal shape that cuts in from one side.
package su.levenetc.android.textsurface.animations;

public class SideCut {

    private SideCut() {
    }

    public static SideCut show(int side) {
        return new SideCut();
    }

    public static SideCut hide(int side) {
        return new SideCut();
    }
}
