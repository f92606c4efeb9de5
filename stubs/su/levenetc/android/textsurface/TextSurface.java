// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: the view that plays the animations. It draws nothing, so play() plays
// nothing.
package su.levenetc.android.textsurface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import su.levenetc.android.textsurface.interfaces.ISurfaceAnimation;

public class TextSurface extends View {

    public TextSurface(Context context) {
        super(context);
    }

    public TextSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void play(ISurfaceAnimation animation) {
    }
}
