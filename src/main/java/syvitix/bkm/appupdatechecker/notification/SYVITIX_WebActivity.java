/*
 * Shows a web page in a WebView and runs ad flows driven by the "bdcPref" shared preferences.
 * onCreate reads the launch link and type, sets AdLimitConfig.webActivityActive, and copies ad
 * unit ids from preferences into the static interstitialAdId and nativeAdId fields. It then either
 * opens MainActivity for a result or starts a native ad load. loadPage hides the loading screen
 * and loads a page. onBackPressed chooses between a cached interstitial, an interstitial loaded on
 * demand, and a direct exit. onResume reloads the native ad once each time a preference flag asks
 * for it.
 */
package syvitix.bkm.appupdatechecker.notification;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import common.ads.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import app.config.AdLimitConfig;

import app.util.NativeAdBinder;

import ads.request.AdRequestFactory;

import app.ui.ads.callbacks.DelayedNativeAdRunnable;
import app.ui.ads.callbacks.InterstitialDismissCallback;
import app.ui.ads.callbacks.NativeAdListener;
import app.ui.ads.callbacks.NativeAdLoadedListener;

import org.outline.android.client.MainActivity;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ExitActivity;
import syvitix.bkm.appupdatechecker.R;

public class SYVITIX_WebActivity extends AppCompatActivity {

    public WebView webView;

    /**
     * Hides the loading overlay that onCreate made visible, installs a client that keeps
     * navigation inside this WebView, turns on JavaScript and loads page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadPage(String page){
        loadingLayout.setVisibility(View.GONE);

        webView.setWebViewClient(new WebViewClient() {
            // Created on the first resource load and kept afterwards, so the dialog appears only
            // for the first load handled by this client.
            public ProgressDialog loadingDialog;

            @Override
            public void onLoadResource(WebView view, String url) {
                if (loadingDialog == null){
                    loadingDialog = new ProgressDialog(SYVITIX_WebActivity.this);
                    loadingDialog.setMessage("Loading...");
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog that onLoadResource opened.
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL in this same WebView and returns true, so the link is
                // not handed to a browser or another app.
                view.loadUrl(url);
                return true;
            }

        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(page);
    }

    /**
     * Static, and overwritten from preferences in every onCreate, so these initial values apply
     * only until onCreate runs.
     */
    public static String interstitialAdId = "0";
    public static String nativeAdId = "1";



    public AdLoader adLoader;
    public NativeAdView nativeAdView;
    public ProgressDialog progressDialog;
    public FrameLayout adFrame;
    public SharedPreferences preferences;
    /**
     * Launch extra read in onCreate. The value "3", together with the hasMatch preference, sends
     * the user to MainActivity instead of loading the native ad.
     */
    public String type;

    /**
     * super is not called, so this activity stays under whatever screen is started here. The
     * "updateonexitnotin" preference picks the path. When it is "1", the interstitial branches
     * run. Otherwise "updateviewexitinno" chooses between the exit screen and finishAffinity,
     * which closes this task's activities.
     */
    @Override
    public void onBackPressed() {
        AdLimitConfig.webActivityActive =false;
        if (preferences.getString("updateonexitnotin", "0").equalsIgnoreCase("1")) {
            try {
                // AdManager.interstitialAd is shown only if already set. An id of "11", here and below, matches the
                // preference default in onCreate and skips every interstitial path.
                if (AdManager.interstitialAd != null && !interstitialAdId.equalsIgnoreCase("11")) {
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Both dismissal and failure to show end on the exit screen, after
                            // AdManager.preloadInterstitialAd is called with the ad id.
                            AdManager.preloadInterstitialAd(
                                    getApplicationContext(),interstitialAdId);

                            Intent intent = new Intent(SYVITIX_WebActivity.this,SYVITIX_ExitActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            AdManager.preloadInterstitialAd(getApplicationContext(),interstitialAdId);


                            Intent intent = new Intent(SYVITIX_WebActivity.this,SYVITIX_ExitActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad is on screen, so the next back press does
                            // not reach this branch with the same ad object.
                            AdManager.interstitialAd = null;

                        }
                    });


                    AdManager.interstitialAd.show(this);
                }
                else if (!interstitialAdId.equalsIgnoreCase("11")&&preferences.getString("bluetooth_ads_loading_all","0").equalsIgnoreCase("1")){
                    final ProgressDialog dialog = new ProgressDialog(SYVITIX_WebActivity.this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Showing Ads...");
                    dialog.show();
                    AdRequest adRequest =
                            AdRequestFactory.createRequest(this);

                    InterstitialAd.load(this, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {

                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    interstitialAd.setFullScreenContentCallback(
                                            new InterstitialDismissCallback(SYVITIX_WebActivity.this));
                                    // The ad is shown first and the wait dialog dismissed
                                    // afterwards. Dismissal after the ad closes is handled by
                                    // InterstitialDismissCallback.
                                    interstitialAd.show(SYVITIX_WebActivity.this);
                                    if (dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // A failed load gets the same ending as a failed show in the
                                    // cached path: a preload request for next time, then the exit
                                    // screen.
                                    if (dialog.isShowing()){
                                        dialog.dismiss();
                                    }

                                    AdManager.preloadInterstitialAd(getApplicationContext(),interstitialAdId);
                                    Intent intent = new Intent(SYVITIX_WebActivity.this,SYVITIX_ExitActivity.class);
                                    startActivity(intent);
                                }
                            });

                }
                else {

                    // Neither interstitial path applies, because the id is "11" or on-demand
                    // loading is off. The user goes straight to the exit screen after a preload
                    // request.
                    AdManager.preloadInterstitialAd(getApplicationContext(),interstitialAdId);
                    Intent intent = new Intent(this,SYVITIX_ExitActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {

                // Any exception thrown while setting up or showing the ad falls back to the same
                // preload-and-exit ending, so an error here does not keep the user on this screen.
                AdManager.preloadInterstitialAd(getApplicationContext(),interstitialAdId);
                Intent intent = new Intent(this,SYVITIX_ExitActivity.class);
                startActivity(intent);
            }


        }
        else {
            if (preferences.getString("updateviewexitinno","0").equalsIgnoreCase("1")){
                Intent intent = new Intent(SYVITIX_WebActivity.this, SYVITIX_ExitActivity.class);
                startActivity(intent);
            }
            else {
                finishAffinity();
               }
        }

    }

    public RelativeLayout loadingLayout;
    public String link;
    ArrayList<String> images = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitix_activity_web);

        Log.e("getmetype", "web ");
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("getmetype", "next ");
        Intent launchIntent = getIntent();
        // Extras are read only when a launch intent exists. Otherwise link and type stay null.
        if (launchIntent != null) {
            link = launchIntent.getStringExtra("link");

            type = getIntent().getStringExtra("type");

        }



        // Set here and cleared in onBackPressed and onDestroy, so the flag tracks whether this
        // screen is up.
        AdLimitConfig.webActivityActive =true;
        webView = findViewById(R.id.webView1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        loadingLayout = findViewById(R.id.rl_loadingscreen);
        // The overlay stays visible until loadPage hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        preferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        // Both ids fall back to "11" when the preference is missing, which is the value
        // onBackPressed treats as no interstitial.
        interstitialAdId = preferences.getString("updatewebactnoin", "11");
        nativeAdId = preferences.getString("updatewebnont", "11");
        adFrame = findViewById(R.id.flNativeAds);
        // INVISIBLE, unlike GONE, keeps the frame's space in the layout while it is hidden.
        adFrame.setVisibility(View.INVISIBLE);

        // When hasMatch is true and type is "3", MainActivity opens with request code 100 and no
        // native ad is loaded here. Every other case loads the native ad.
        if (preferences.getBoolean("hasMatch", false)&&type.equalsIgnoreCase("3")){
            Intent intent = new Intent(SYVITIX_WebActivity.this, MainActivity.class)
                    .putExtra("from", "other");
            startActivityForResult(intent, 100);
        }
        else {
            loadNativeAd();
        }


    }


    /**
     * Builds a wait dialog without showing it, then posts DelayedNativeAdRunnable with this
     * activity after 3000 ms on a Handler for the calling thread. It binds the asset views inside
     * R.id.ad_view and starts an AdLoader for nativeAdId, whose listener and loaded callback both
     * receive this activity. It runs from both onCreate and onResume, and each call replaces
     * progressDialog and adLoader.
     */
    public void loadNativeAd() {
        progressDialog = new ProgressDialog(SYVITIX_WebActivity.this);
        progressDialog.setTitle("Showing Ads");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        new Handler().postDelayed(new DelayedNativeAdRunnable(this), 3000);
        nativeAdView = findViewById(R.id.ad_view);

        // Each asset view is registered on the NativeAdView so the SDK knows which view shows
        // which part of the ad when it is bound.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));

        NativeAdOptions adOptions = NativeAdBinder.buildOptions
                (NativeAdBinder.findView(nativeAdView
                        , R.id.ad_advertiser,false));

        adLoader = new AdLoader.Builder(SYVITIX_WebActivity.this, nativeAdId)
                .withAdListener(new NativeAdListener(this))
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAdLoadedListener(this)).build();

        adLoader.loadAd(AdRequestFactory.createRequest(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLimitConfig.webActivityActive =false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // One-shot flag. When "isFromVpnFinish" is "1", it is reset to "0" with a synchronous
            // commit before the reload, so the native ad reloads once per flag and not on every
            // resume. Exceptions are ignored so resuming still completes.
            if (getSharedPreferences("bdcPref", MODE_PRIVATE).getString("isFromVpnFinish", "0").equalsIgnoreCase("1")) {

                getSharedPreferences("bdcPref", MODE_PRIVATE)
                        .edit().putString("isFromVpnFinish", "0").commit();

                loadNativeAd();
            }
        } catch (Exception e) {

        }
    }

}
