// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here): the callbacks this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad has opened. */
    public void onAdOpened() {
    }

    /** The ad has closed. */
    public void onAdClosed() {
    }

    /** The user has left the app after a tap on the ad. */
    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
