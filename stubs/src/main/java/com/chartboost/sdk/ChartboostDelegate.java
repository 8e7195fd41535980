package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost ad SDK's delegate: the callbacks the app overrides.
 */
public abstract class ChartboostDelegate {
    public void didDismissInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }

    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }
}
