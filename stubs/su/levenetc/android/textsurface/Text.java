// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: a text to animate. The surface draws nothing, so nothing of it is kept.
package su.levenetc.android.textsurface;

public class Text {

    Text() {
    }
}
