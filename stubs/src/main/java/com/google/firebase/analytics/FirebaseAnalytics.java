package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics: nothing is sent.
 */
public class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
