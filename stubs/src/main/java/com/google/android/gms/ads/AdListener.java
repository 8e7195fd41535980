package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad listener.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
