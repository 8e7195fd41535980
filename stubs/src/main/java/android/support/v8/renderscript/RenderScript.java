package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library's context: a small working replacement whose
 * scripts run in plain Java.
 */
public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** No native context is held here, so there is nothing to free. */
    public void destroy() {
    }
}
