/*
 * Produces a blurred ARGB_8888 copy of a bitmap using RenderScript's intrinsic Gaussian blur,
 * reading the input bitmap and writing only to the copy. Each call creates and then destroys its
 * own RenderScript context, allocations and script, so nothing is shared between calls.
 */
package melon.studio.triviaapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    public static Bitmap blur(Context context, Bitmap bitmap) {
        final Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(
            renderScript, Element.U8_4(renderScript));
        Allocation in = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation out = Allocation.createFromBitmap(renderScript, outBitmap);

        // The radius is in pixels; the intrinsic accepts values above 0 and up to 25.
        blurScript.setRadius(5.f);
        blurScript.setInput(in);
        blurScript.forEach(out);

        // forEach fills only the allocation, so copyTo is what moves the blurred pixels back into
        // outBitmap.
        out.copyTo(outBitmap);

        in.destroy();
        out.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return outBitmap;
    }
}
