package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad SDK: its calls do nothing, and no ad is ever on screen, so it
 * never takes the back press.
 */
public class Chartboost {
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setShouldRequestInterstitialsInFirstSession(boolean shouldRequest) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
    }

    /** Whether an ad on screen took the press. */
    public static boolean onBackPressed() {
        return false;
    }
}
