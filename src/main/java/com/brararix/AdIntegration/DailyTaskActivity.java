/*
 * Shows the user's daily click, impression and install tasks with their earnings, and routes taps
 * to the screen for each task. On every resume, fetchTaskData posts the package name, IMEI, a
 * seconds timestamp and a derived server key to the task endpoint. It stores the returned counts,
 * amounts and remaining-task strings in fields, and writes the totals into the views. onClick
 * later reads those same remaining-count strings to decide whether a task screen may open.
 * setupAds adds two banners and prepares one interstitial; nextIntent and openOrFinish decide
 * whether closing that interstitial finishes this screen or starts the chosen task screen.
 */
package com.brararix.AdIntegration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brararix.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class DailyTaskActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout clickLayout, viewLayout, installLayout;
    /**
     * These fullscreen layouts and their texts are looked up and given this activity as click
     * listener, but fetchTaskData never writes to them.
     */
    LinearLayout clickLayoutFullscreen, viewLayoutFullscreen, installLayoutFullscreen;
    TextView clickAmountText, viewAmountText, installAmountText,
            clickRemainText, viewRemainText, installRemainText, titleText,
            clickAmountFullscreenText, viewAmountFullscreenText, installAmountFullscreenText,
            clickRemainFullscreenText, viewRemainFullscreenText, installRemainFullscreenText, totalAmountText;
    /**
     * Read by the interstitial's onAdClosed: when null the activity finishes, otherwise it starts
     * this intent, so whoever opens a task must set it first.
     */
    Intent nextIntent = null;
    AppVerifier appVerifier;
    FrameLayout frameTop, frameBottom;
    ImageView backButton;
    /**
     * Created at most once in setupAds and left null when the interstitial unit id is empty or the
     * text "null"; loadInterstitial and openOrFinish both check it for null.
     */
    public InterstitialAd interstitialAd;

    //Tutorial
    GuideView impressionTooltip;

    //Tasks
    float clickTotalCount, viewTotalCount, installTotalCount, clickAmount, viewAmount, installAmount;
    /**
     * Each earnings value is the per-task amount multiplied by the task count from the last
     * successful response.
     */
    float clickEarnings, viewEarnings, installEarnings;
    /**
     * These raw server strings start as "" and stay so until the first successful response. Until
     * then onClick sees them as neither "0" nor a usable count.
     */
    String clickTotalCountText = "", impressionTotalCountText = "",
            downloadTotalCountText = "", clickRemainCountText = "",
            downloadRemainCountText = "", impressionRemainCountText = "",
            clickAmountValue = "", impressionAmountText = "", downloadAmountText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_task);
        // initViews must run after setContentView, because every findViewById inside it needs the
        // inflated layout.
        initViews();
    }

    /**
     * Loads only when an id is configured and setupAds has already created the ad. The id is
     * null-checked here before equals, unlike in setupAds.
     */
    private void loadInterstitial() {
        if (AdConfig.interstitialAdUnitId != null) {
            if (!AdConfig.interstitialAdUnitId.equals("") && interstitialAd != null) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only in onCreate, so counts and earnings are refreshed when
        // the user comes back from a task screen.
        fetchTaskData();
        loadInterstitial();
    }

    private void fetchTaskData() {
        // The dialog cannot be cancelled by the user, so every branch below, including both error
        // paths, must dismiss it or the screen stays blocked.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, AdServer.taskUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            final String code = responseObject.getString("code");
                            String message = responseObject.getString("message");
                            // Server codes map to local cases: "1" to 0 (success), "2" to 1, "10"
                            // to 2, "102" to 3 and "101" to 4; any other code goes to the default
                            // toast.
                            int resultCode = -1;
                            switch (code) {
                                case "1":
                                    resultCode = 0;
                                    break;
                                case "2":
                                    resultCode = 1;
                                    break;
                                case "10":
                                    resultCode = 2;
                                    break;
                                case "101":
                                    resultCode = 4;
                                    break;
                                case "102":
                                    resultCode = 3;
                                    break;
                                default:
                                    resultCode = -1;
                            }
                            switch (resultCode) {
                                case 0:
                                    clickTotalCountText = responseObject.getString("click_total_count");
                                    impressionTotalCountText = responseObject.getString("impression_total_count");
                                    downloadTotalCountText = responseObject.getString("download_total_count");
                                    clickRemainCountText = responseObject.getString("click_remain_count");
                                    downloadRemainCountText = responseObject.getString("download_remain_count");
                                    impressionRemainCountText = responseObject.getString("impression_remain_count");
                                    // When no impressions remain, the click and install rows are
                                    // recoloured, matching onClick, which opens those tasks only
                                    // once the impression count reads "0".
                                    if (impressionRemainCountText.equals("0")) {
                                        installLayout.setBackgroundColor(Color.parseColor("#009688"));
                                        clickLayout.setBackgroundColor(Color.parseColor("#009688"));
                                    }
                                    String task_key = responseObject.getString("task_key");
                                    // The task key is kept in preferences so that
                                    // InstallAdReceiver can send it back later with the install
                                    // status.
                                    AdPreferences.saveTaskKey(DailyTaskActivity.this, task_key);
                                    // Empty or "null" values skip parsing, so the float keeps
                                    // whatever it held from an earlier response (0 on the first
                                    // load), and the earnings then use that older figure.
                                    if (!clickTotalCountText.equals("") && !clickTotalCountText.equals("null")) {
                                        clickTotalCount = Float.parseFloat(clickTotalCountText);
                                    }
                                    if (!impressionTotalCountText.equals("") && !impressionTotalCountText.equals("null")) {
                                        viewTotalCount = Float.parseFloat(impressionTotalCountText);
                                    }
                                    if (!downloadTotalCountText.equals("") && !downloadTotalCountText.equals("null")) {
                                        installTotalCount = Float.parseFloat(downloadTotalCountText);
                                    }
                                    clickAmountValue = responseObject.getString("click_amount");
                                    impressionAmountText = responseObject.getString("impression_amount");
                                    downloadAmountText = responseObject.getString("download_amount");
                                    if (!clickAmountValue.equals("") && !clickAmountValue.equals("null")) {
                                        clickAmount = Float.parseFloat(clickAmountValue);
                                    }
                                    if (!impressionAmountText.equals("") && !impressionAmountText.equals("null")) {
                                        viewAmount = Float.parseFloat(impressionAmountText);
                                    }
                                    if (!downloadAmountText.equals("") && !downloadAmountText.equals("null")) {
                                        installAmount = Float.parseFloat(downloadAmountText);
                                    }
                                    //Calculate amount
                                    clickEarnings = clickAmount * clickTotalCount;
                                    // Example: an amount of "0.5" and a count of "4" give 2.0,
                                    // shown through string concatenation as "2.0".
                                    installEarnings = installAmount * installTotalCount;
                                    viewEarnings = viewAmount * viewTotalCount;
                                    //set Data
                                    clickAmountText.setText("" + clickEarnings);
                                    installAmountText.setText("" + installEarnings);
                                    viewAmountText.setText("" + viewEarnings);
                                    // The total is the sum of the three unrounded float earnings;
                                    // only this total is formatted, the three row texts are not.
                                    Float total = clickEarnings + installEarnings + viewEarnings;
                                    // The pattern allows at most four fraction digits and drops
                                    // trailing zeros. A total of 2.0 + 1.25 + 0 = 3.25 prints
                                    // "3.25 Rs ", and 1.0 prints "1 Rs ".
                                    DecimalFormat formatter = new DecimalFormat("##.####");
                                    totalAmountText.setText(formatter.format(total) + " Rs ");
                                    // An empty or "null" remaining count is displayed as "0". The
                                    // field itself keeps the raw string, which is what onClick
                                    // compares.
                                    if ((!clickRemainCountText.equals("null")) && (!clickRemainCountText.equals(""))) {
                                        clickRemainText.setText(clickRemainCountText);
                                    } else {
                                        clickRemainText.setText("0");
                                    }
                                    if ((!downloadRemainCountText.equals("null")) && (!downloadRemainCountText.equals(""))) {
                                        installRemainText.setText(downloadRemainCountText);
                                    } else {
                                        installRemainText.setText("0");
                                    }
                                    if ((!impressionRemainCountText.equals("null")) && (!impressionRemainCountText.equals(""))) {
                                        viewRemainText.setText(impressionRemainCountText);
                                    } else {
                                        viewRemainText.setText("0");
                                    }
                                    progressDialog.dismiss();
                                    break;
                                case 1:
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    break;
                                case 3:
                                    progressDialog.dismiss();
                                    AdPreferences.resetAdState();
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    // Code "102" resets the stored ad state and then closes every
                                    // activity in this task's affinity stack, not just this
                                    // screen.
                                    finishAffinity();
                                    break;
                                case 4:
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Any missing key or malformed body lands here, including a missing
                            // field in the success branch after some views were already updated.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "please connect to internet connection and try again later!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The timestamp is in whole seconds. The same string is sent as a parameter and
                // fed into the server key, so both are computed in one call.
                String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
                params.put("package_name", AdConfig.packageName);
                params.put("imei", AdConfig.imei1);
                params.put("timestamp", timestamp);
                params.put("server_key", AdServer.generateServerKey(DailyTaskActivity.this, timestamp));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Token", AdServer.authToken);
                return params;
            }
        };
        // Allows 50 seconds per attempt with zero retries, so a slow or failed response reaches
        // the error listener after a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built on every fetch rather than shared between calls.
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // Created before setupAds because every ad listener calls verifyApp on it when the user
        // leaves the app through an ad.
        appVerifier = new AppVerifier();
        totalAmountText = (TextView) findViewById(R.id.txt_total_amount);
        frameTop = (FrameLayout) findViewById(R.id.frame_top);
        frameBottom = (FrameLayout) findViewById(R.id.frame_bottom);
        // Must run after frameTop and frameBottom are assigned, since the banners are added
        // straight into them.
        setupAds();
        backButton = (ImageView) findViewById(R.id.imgback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText = (TextView) findViewById(R.id.txttitle);
        titleText.setText("Earning");
        clickAmountText = (TextView) findViewById(R.id.txt_click_amount);
        viewAmountText = (TextView) findViewById(R.id.txt_view_amount);
        installAmountText = (TextView) findViewById(R.id.txt_install_amount);
        clickRemainText = (TextView) findViewById(R.id.txt_remain_click);
        viewRemainText = (TextView) findViewById(R.id.txt_remain_view);
        installRemainText = (TextView) findViewById(R.id.txt_remain_install);
        clickLayout = (RelativeLayout) findViewById(R.id.lnr_click);
        installLayout = (RelativeLayout) findViewById(R.id.lnr_install);
        viewLayout = (RelativeLayout) findViewById(R.id.lnr_view);

        clickAmountFullscreenText = (TextView) findViewById(R.id.txt_click_amount_fullscreen);
        viewAmountFullscreenText = (TextView) findViewById(R.id.txt_view_amount_fullscreen);
        installAmountFullscreenText = (TextView) findViewById(R.id.txt_install_amount_fullscreen);
        clickRemainFullscreenText = (TextView) findViewById(R.id.txt_remain_click_fullscreen);
        viewRemainFullscreenText = (TextView) findViewById(R.id.txt_remain_view_fullscreen);
        installRemainFullscreenText = (TextView) findViewById(R.id.txt_remain_install_fullscreen);
        clickLayoutFullscreen = (LinearLayout) findViewById(R.id.lnr_click_fullscreen);
        installLayoutFullscreen = (LinearLayout) findViewById(R.id.lnr_install_fullscreen);
        viewLayoutFullscreen = (LinearLayout) findViewById(R.id.lnr_view_fullscreen);

        clickLayout.setOnClickListener(this);
        viewLayout.setOnClickListener(this);
        installLayout.setOnClickListener(this);
        clickLayoutFullscreen.setOnClickListener(this);
        installLayoutFullscreen.setOnClickListener(this);
        viewLayoutFullscreen.setOnClickListener(this);
        // Built once and shown from onClick whenever a click or install task is tapped while
        // impressions still remain; it points at the impression row and dismisses on a tap
        // anywhere.
        impressionTooltip = new GuideView.Builder(this)
                .setTitle("Complete Impression")
                .setContentText("Please complete all impression ")
                .setTargetView(viewLayout)
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setDismissType(GuideView.DismissType.anywhere)
                .build();
    }

    private void setupAds() {
        // AdConfig.bannerAdUnitId must not be null here, because equals is called on it directly.
        // Banners are added only when it is neither empty nor the text "null".
        if ((!AdConfig.bannerAdUnitId.equals("null")) && (!AdConfig.bannerAdUnitId.equals(""))) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            frameTop.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Only onAdLeftApplication does work; the other overrides just call the superclass.
            adView.setAdListener(new AdListener() {
                                     @Override
                                     public void onAdClosed() {
                                         super.onAdClosed();
                                     }

                                     @Override
                                     public void onAdFailedToLoad(int i) {
                                         super.onAdFailedToLoad(i);
                                     }

                                     @Override
                                     public void onAdLeftApplication() {
                                         super.onAdLeftApplication();
                                         // Leaving the app from a banner triggers the app check
                                         // with this activity as context.
                                         appVerifier.verifyApp(DailyTaskActivity.this);
                                     }

                                     @Override
                                     public void onAdOpened() {
                                         super.onAdOpened();
                                     }

                                     @Override
                                     public void onAdLoaded() {
                                         super.onAdLoaded();
                                     }
                                 }
            );

            // A second banner with the same unit id goes in the bottom frame and has the same
            // listener behaviour as the top one.
            AdView adView2 = new AdView(this);
            adView2.setAdSize(AdSize.SMART_BANNER);
            adView2.setAdUnitId(AdConfig.bannerAdUnitId);
            frameBottom.addView(adView2);

            AdRequest adRequest2 = new AdRequest.Builder().build();
            adView2.loadAd(adRequest2);
            adView2.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdClosed() {
                                          super.onAdClosed();
                                      }

                                      @Override
                                      public void onAdFailedToLoad(int i) {
                                          super.onAdFailedToLoad(i);
                                      }

                                      @Override
                                      public void onAdLeftApplication() {
                                          super.onAdLeftApplication();
                                          appVerifier.verifyApp(DailyTaskActivity.this);
                                      }

                                      @Override
                                      public void onAdOpened() {
                                          super.onAdOpened();
                                      }

                                      @Override
                                      public void onAdLoaded() {
                                          super.onAdLoaded();
                                      }
                                  }
            );
        }
        // Like the banner check, this calls equals on interstitialAdUnitId without a null check.
        if (!AdConfig.interstitialAdUnitId.equals("null") && !AdConfig.interstitialAdUnitId.equals("")) {
            // The null guard keeps one interstitial instance and listener for the activity's life.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
                interstitialAd.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdClosed() {
                                          super.onAdClosed();
                                          // Closing the interstitial either ends this screen or
                                          // opens the task chosen in onClick, depending on the
                                          // nextIntent field.
                                          if (nextIntent == null) {
                                              finish();
                                          } else {
                                              startActivity(nextIntent);
                                          }
                                      }

                                      @Override
                                      public void onAdFailedToLoad(int i) {
                                          super.onAdFailedToLoad(i);
                                      }

                                      @Override
                                      public void onAdLeftApplication() {
                                          super.onAdLeftApplication();
                                          appVerifier.verifyApp(DailyTaskActivity.this);
                                      }

                                      @Override
                                      public void onAdOpened() {
                                          super.onAdOpened();
                                      }

                                      @Override
                                      public void onAdLoaded() {
                                          super.onAdLoaded();
                                      }
                                  }
                );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first. Clearing nextIntent afterwards makes a
        // later interstitial close finish the screen instead of opening a task.
        super.onBackPressed();
        nextIntent = null;
        openOrFinish(null);
    }

    /**
     * The parameter shadows the field of the same name. With null, it shows the interstitial only
     * if one has loaded and then finishes at once; with an intent, it starts that screen directly
     * without showing an ad.
     */
    private void openOrFinish(Intent nextIntent) {
        if (nextIntent == null) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
            finish();
        } else {
            startActivity(nextIntent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnr_click:
                // Only the exact text "0" counts as no tasks. An empty or "null" value, for
                // example before the first response, falls through to the impression check.
                if (clickRemainCountText.equals("0")) {
                    Toast.makeText(getApplicationContext(), "Sorry no task", Toast.LENGTH_LONG).show();
                } else {
                    // Click tasks open only after all impressions are done; otherwise the
                    // impression tooltip is shown instead.
                    if (!impressionRemainCountText.equals("0")) {
                        impressionTooltip.show();
                    } else {
                        // An empty or "null" remaining count opens nothing and shows no message.
                        if ((!clickRemainCountText.equals("")) && (!clickRemainCountText.equals("null"))) {
                            nextIntent = new Intent(this, ClickBannerActivity.class);
                            openOrFinish(nextIntent);
                        }
                    }
                }
                break;
            case R.id.lnr_install:
                if (downloadRemainCountText.equals("0")) {
                    Toast.makeText(getApplicationContext(), "Sorry no task", Toast.LENGTH_LONG).show();
                } else {
                    if (!impressionRemainCountText.equals("0")) {
                        impressionTooltip.show();
                    } else {
                        if ((!downloadRemainCountText.equals("")) && (!downloadRemainCountText.equals("null"))) {
                            // Same order of checks as the click row, but gated on the download
                            // remaining count.
                            nextIntent = new Intent(this, InstallBannerActivity.class);
                            openOrFinish(nextIntent);
                        }
                    }
                }
                break;
            case R.id.lnr_view:
                // nextIntent is set even when the guard below fails, so a later interstitial close
                // would still start this screen.
                nextIntent = new Intent(this, ViewBannerActivity.class);
                // Opens the impression task only when a real non-zero count was received; "0", ""
                // and "null" all leave the tap without effect.
                if ((!impressionRemainCountText.equals("0")) && (!impressionRemainCountText.equals("")) && (!impressionRemainCountText.equals("null"))) {
                    openOrFinish(nextIntent);
                }
                break;
        }
    }
}
