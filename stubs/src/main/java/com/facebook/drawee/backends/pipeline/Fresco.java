package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/**
 * Stand-in for Fresco's initializer. The stand-in SimpleDraweeView needs no image pipeline, so
 * there is nothing to start.
 */
public class Fresco {
    public static void initialize(Context context) {
    }
}
