package com.brararix.AdIntegration;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ClickBannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBanner(this, new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdPreferences.markClick(ClickBannerActivity.this);
                new AdStatusReporter().reportStatus(ClickBannerActivity.this, "1", "0");
            }
        });
    }

    /** Shows a banner with AdConfig.bannerAdUnitId as the activity's screen (the task screens share it). */
    static void showBanner(Activity activity, AdListener adListener) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.setAdListener(adListener);
        activity.setContentView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
