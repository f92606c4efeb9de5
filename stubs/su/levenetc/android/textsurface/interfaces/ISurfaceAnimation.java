// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: an animation played on a TextSurface; it only knows its duration.
package su.levenetc.android.textsurface.interfaces;

public interface ISurfaceAnimation {
    long getDuration();
}
