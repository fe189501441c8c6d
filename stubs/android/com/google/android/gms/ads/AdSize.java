// Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here): the banner size this app asks for.
package com.google.android.gms.ads;

public class AdSize {
    /** A banner 50dp high. */
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
