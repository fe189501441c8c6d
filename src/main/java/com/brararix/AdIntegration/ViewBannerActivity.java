package com.brararix.AdIntegration;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

public class ViewBannerActivity extends AppCompatActivity {
    /** How long the loaded banner must stay on screen for an impression. */
    static final int IMPRESSION_SECONDS = 30;

    final Handler handler = new Handler();
    final Runnable reportImpression = new Runnable() {
        @Override
        public void run() {
            new AdStatusReporter().reportStatus(ViewBannerActivity.this, "3", String.valueOf(IMPRESSION_SECONDS));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClickBannerActivity.showBanner(this, new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                handler.postDelayed(reportImpression, IMPRESSION_SECONDS * 1000);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(reportImpression);
    }
}
