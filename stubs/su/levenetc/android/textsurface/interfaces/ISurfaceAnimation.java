// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: an animation played on a TextSurface (which plays nothing, so the
// animations keep nothing of what they are made from).
package su.levenetc.android.textsurface.interfaces;

public interface ISurfaceAnimation {
}
