// Stand-in for the TextSurface library (su.levenetc.android.textsurface), used only by an unused
// sample: where a text is placed, on the surface or beside another text.
package su.levenetc.android.textsurface.contants;

public class Align {
    public static final int SURFACE_CENTER = 1;
    public static final int BOTTOM_OF = 2;
    public static final int RIGHT_OF = 4;
}
