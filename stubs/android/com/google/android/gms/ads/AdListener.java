// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here): the callbacks this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad has loaded. */
    public void a() {
    }

    /** The ad has opened. */
    public void b() {
    }

    /** The ad has closed. */
    public void c() {
    }

    /** The user has left the app after a tap on the ad. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
