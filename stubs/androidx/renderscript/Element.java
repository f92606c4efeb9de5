// Stand-in for the support-library RenderScript (androidx.renderscript, shipped only with the
// Android build tools), delegating to the platform android.renderscript: the type of an allocation's cells.
package androidx.renderscript;

public class Element {

    final android.renderscript.Element platform;

    private Element(android.renderscript.Element platform) {
        this.platform = platform;
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(android.renderscript.Element.U8_4(rs.platform));
    }
}
