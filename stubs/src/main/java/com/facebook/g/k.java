package com.facebook.g;

import com.facebook.rebound.SpringUtil;

/**
 * Stand-in for Rebound's SpringUtil (shrunk name k), handing on to com.facebook.rebound.SpringUtil.
 */
public class k {
    /** Maps a value from one range to another. */
    public static double a(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return SpringUtil.mapValueFromRangeToRange(value, fromLow, fromHigh, toLow, toHigh);
    }
}
