// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: moves the surface's camera to a text.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;

public class TransSurface extends TextAnimation {

    private final int pivot;

    public TransSurface(int duration, Text text, int pivot) {
        super(text, duration);
        this.pivot = pivot;
    }
}
