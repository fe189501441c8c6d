package com.brararix.AdIntegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

public class InstallBannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InstallAdReceiver reports the install once the app from the ad is added
        ClickBannerActivity.showBanner(this, new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdPreferences.markClickGoogle(InstallBannerActivity.this);
            }
        });
    }
}
