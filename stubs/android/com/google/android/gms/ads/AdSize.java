// Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here): the banner size this app asks for.
package com.google.android.gms.ads;

public class AdSize {
    /** A banner as wide as the screen, 50dp high here. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
