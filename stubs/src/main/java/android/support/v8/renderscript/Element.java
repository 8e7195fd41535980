package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library's Element: only U8_4, four bytes a pixel.
 */
public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript renderScript) {
        return new Element();
    }
}
