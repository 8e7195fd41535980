package android.support.v8.renderscript;

/**
 * Stand-in for the RenderScript support library's ScriptIntrinsicBlur: a Gaussian blur of each
 * ARGB channel, in two passes (rows, then columns), with edge pixels repeated past the border.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void destroy() {
        input = null;
    }

    public void forEach(Allocation out) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            weights[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += weights[i + r];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }

        int w = input.width;
        int h = input.height;
        int[] rows = new int[w * h];
        pass(input.pixels, rows, w, h, 1, w, weights, r);
        pass(rows, out.pixels, h, w, w, 1, weights, r);
    }

    /**
     * Blurs along lines of the given length; step moves along a line and lineStep to the next one.
     */
    private static void pass(int[] src, int[] dst, int length, int lines, int step, int lineStep,
                             float[] weights, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int c = src[base + Math.min(length - 1, Math.max(0, i + k)) * step];
                    float weight = weights[k + r];
                    a += weight * (c >>> 24);
                    red += weight * ((c >> 16) & 0xff);
                    green += weight * ((c >> 8) & 0xff);
                    blue += weight * (c & 0xff);
                }
                dst[base + i * step] = Math.round(a) << 24 | Math.round(red) << 16
                        | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }
}
