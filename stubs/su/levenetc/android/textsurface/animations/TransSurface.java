// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: moves the surface's camera to a text.
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class TransSurface implements ISurfaceAnimation {

    public TransSurface(int duration, Text text, int pivot) {
    }
}
