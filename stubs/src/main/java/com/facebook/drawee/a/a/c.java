package com.facebook.drawee.a.a;

import android.content.Context;

/**
 * Stand-in for Fresco's initializer (shrunk name c). The stand-in SimpleDraweeView needs no image
 * pipeline, so there is nothing to start.
 */
public class c {
    public static void a(Context context) {
    }
}
