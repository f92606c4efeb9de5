// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: an animation of one text over a duration (the base of the ones below).
package su.levenetc.android.textsurface.animations;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class TextAnimation implements ISurfaceAnimation {

    protected final Text text;
    protected final long duration;

    TextAnimation(Text text, long duration) {
        this.text = text;
        this.duration = duration;
    }

    public Text getText() {
        return text;
    }

    @Override
    public long getDuration() {
        return duration;
    }
}
