// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: the shape through which ShapeReveal shows or hides a text.
package su.levenetc.android.textsurface.interfaces;

public interface IRevealShape {
    boolean isToShow();
}
