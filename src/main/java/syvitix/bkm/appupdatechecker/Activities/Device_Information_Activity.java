/*
 * Shows a device-information screen with two tappable image tiles and a native ad, and puts an
 * interstitial ad in front of leaving the screen. Back presses from the system key or the
 * on-screen arrow both go through onBackPressed. On an ad-eligible press it shows the preloaded
 * AdManager interstitial, or loads one on the spot with the back-ad id while a progress dialog is
 * up, or just finishes. Every show decision uses the frequency cap in AdTimingState, which other
 * screens share. Paths that skip or fail an ad ask AdManager to preload the next interstitial and
 * then finish. The native ad is wired up and requested afresh in each onResume.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.model.CountryListUtils;
import app.model.InfoRow;
import common.ads.AdManager;
import app.ui.listeners.DeviceInfoFinishAdCallback;
import app.ui.listeners.DeviceInfoAdClickListener;
import app.ui.listeners.DeviceDetailsClickListener;
import app.ui.listeners.DeviceInfoAdListener;
import app.ui.listeners.NativeAdLoadedListener;

import syvitix.bkm.appupdatechecker.R;

public class Device_Information_Activity extends AppCompatActivity {

    /**
     * Static, so every instance of this screen shares it. The value "0" makes onBackPressed reset
     * the press counter on every press, which puts each press on the ad path.
     */
    public static String adSequenceFlag = "1";
    /**
     * Static press counter: even values take the ad path and odd ones finish at once. Leaving the
     * screen never resets it, so it carries over to the next visit. For example, after one visit
     * with one press it is 1, so the next visit's first press finishes without an ad.
     */
    public static int backPressCount = 0;
    public ImageView infoImage, osInfoImage;
    public ImageView backButton;
    private ArrayList<InfoRow> infoItems = new ArrayList();
    public FrameLayout nativeAdContainer;
    public AdLoader nativeAdLoader;
    public NativeAdView nativeAdView;
    public long lastShownTime = 0;

    /** The back-press interstitial load callback; its ad callback finishes this screen. */
    public class AdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Gives code that receives only this callback object a reference to the enclosing screen,
         * such as the DeviceInfoFinishAdCallback built in onAdLoaded.
         */
        public final Device_Information_Activity activity = Device_Information_Activity.this;
    }

    @Override
    public void onBackPressed() {
        if (adSequenceFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // An interstitial is offered on every other back press
        if (backPressCount % 2 == 0) {
            try {
                // The ad path runs only when AdManager.interstitialAd is set and the back-ad id is not "11"
                // (case-insensitive); every other case takes the load-or-leave branch below.
                if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenDeviceInfoBack.equalsIgnoreCase("11")) {

                    // Installed before the show decision so that a dismissal or a failed show
                    // always preloads a fresh ad and closes the screen.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // The count is raised on dismissal, not when show is called, so an ad
                            // that fails to show does not use up the cap.
                            AdTimingState.shownCount++;
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad is on screen, so a later back press cannot
                            // try to show this used ad; dismissal then preloads a replacement.
                            AdManager.interstitialAd = null;
                        }
                    });
                    // Frequency cap. Within intervalMillis of the window start, shows are allowed only
                    // while shownCount is below maxShowCount. Example: with maxShowCount 3, a fourth
                    // attempt in the same window skips the ad and just leaves.
                    if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            AdManager.interstitialAd.show(Device_Information_Activity.this);
                        } else {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                    } else {
                        // The window has lapsed, so it restarts at now with a zero count before
                        // showing. Example: with intervalMillis 60000 and the window begun 90000
                        // ms ago, this branch runs.
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(Device_Information_Activity.this);
                    }

                } else {
                    // An on-demand load happens only when the id is not "11" and adsLoadingFlagAll
                    // is "1"; otherwise the screen just closes after a preload.
                    if (!SYVITIX_SplashActivity.fullscreenDeviceInfoBack.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(Device_Information_Activity.this);
                        // Not cancelable, so the user cannot close it while the load is in flight.
                        // It is shown only when the cap would let an ad appear, and both load
                        // callbacks dismiss it if it is showing.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                progressDialog.show();
                            }
                        } else {
                            progressDialog.show();
                        }
                        InterstitialAd.load(
                                Device_Information_Activity.this,
                                SYVITIX_SplashActivity.fullscreenDeviceInfoBack,
                                AdRequestFactory.createRequest(Device_Information_Activity.this),
                                new AdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        finish();
                                    }

                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // Here this is the AdLoadCallback subclass, whose activity
                                        // field gives the finish callback its screen.
                                        interstitialAd.setFullScreenContentCallback(new DeviceInfoFinishAdCallback(this));
                                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                                interstitialAd.show(Device_Information_Activity.this);
                                            } else {
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                finish();
                                            }

                                        } else {
                                            AdTimingState.shownCount = 0;
                                            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                                            interstitialAd.show(Device_Information_Activity.this);

                                        }
                                        // Dismissed after show or finish has been requested, on
                                        // both the shown and the capped path.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        finish();
                    }

                }
            } catch (Exception e) {
                // Any exception in the ad logic still leads out of the screen after a preload, so
                // the back press is never lost.
                AdManager.preloadInterstitialAd(getApplicationContext());
                finish();
            }

        } else {
            // Odd press: leave without an ad and without a preload.
            finish();
        }
        // Counted after the branch runs, even when the flag reset it to 0, so the next press flips
        // parity.
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_information);

        infoImage = findViewById(R.id.info);
        osInfoImage = findViewById(R.id.osinfo);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen back arrow through the same ad gate and press counter as the
                // system back key.
                onBackPressed();
            }
        });

        CountryListUtils.setViewSize(infoImage, 848, 200);
        CountryListUtils.setViewSize(osInfoImage, 848, 200);
        CountryListUtils.setViewSize(findViewById(R.id.iv_devlogo), 555, 560);

        // Both tiles get listeners that hold this activity; what each tap does is defined in those
        // listener classes.
        infoImage.setOnClickListener(new DeviceDetailsClickListener(this));
        osInfoImage.setOnClickListener(new DeviceInfoAdClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        nativeAdContainer = (FrameLayout) findViewById(R.id.flNativeAds);
        // Hidden at the start of every resume before a new load starts; nothing in this class
        // makes it visible again.
        nativeAdContainer.setVisibility(View.GONE);
        // Both colors are strings set on the splash screen; Color.parseColor rejects an unparsable
        // string with IllegalArgumentException.
        nativeAdContainer.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBgColor));
        View attr_tv = findViewById(R.id.ad_attribution);
        attr_tv.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBtnColor));
        // Each asset view is registered on the NativeAdView so the SDK can track impressions and
        // clicks on it. The loaded ad itself is handed to NativeAdLoadedListener.
        nativeAdView = (NativeAdView) findViewById(R.id.ad_view);
        // Set the media view.
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        // Set other ad assets.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));

        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        // Native video starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        // A new loader and a new request are built on each resume, so every return to the screen
        // asks for a fresh native ad. Load outcomes go to DeviceInfoAdListener.
        AdLoader.Builder builder = new AdLoader.Builder(Device_Information_Activity.this, SYVITIX_SplashActivity.nativeDeviceInformationId)
                .withAdListener(new DeviceInfoAdListener(this))
                .withNativeAdOptions(adOptions);
        nativeAdLoader = builder.forNativeAd(new NativeAdLoadedListener(this))
                .build();

        nativeAdLoader.loadAd(AdRequestFactory.createRequest(Device_Information_Activity.this));

    }

}
