// Stand-in for the support-library RenderScript (androidx.renderscript, shipped only with the
// Android build tools), delegating to the platform android.renderscript: the RenderScript context.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    final android.renderscript.RenderScript platform;

    private RenderScript(android.renderscript.RenderScript platform) {
        this.platform = platform;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }
}
