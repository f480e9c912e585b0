/*
 * Handles the select-option button that leads to SYVITIX_AppsUsageActivity and decides on each
 * click whether an interstitial comes first. State is shared through statics:
 * SYVITIX_SelectOptionActivity.adCounter and adResetFlag pick which clicks can show an ad, and
 * AdManager.interstitialAd holds a preloaded ad. A preloaded ad is used if present. Otherwise,
 * when the SYVITIX_SplashActivity flags allow it, an ad is loaded on demand behind a progress
 * dialog. Without the three permissions it requests them with code 105 instead of navigating.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.request.AdRequestFactory;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

/**
 * Opens the apps-usage screen from the select-option screen, sometimes behind an interstitial.
 * Every path with permissions granted ends by starting SYVITIX_AppsUsageActivity.
 */
public class UsageNavigationClickListener implements View.OnClickListener {

    public final SYVITIX_SelectOptionActivity activity;

    public UsageNavigationClickListener(SYVITIX_SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is reset on every click before the debounce check, so even dropped clicks clear it.
        StartMainActivity.launchCount = 0;

        // Clicks within 1500 ms of the last accepted one are ignored. lastClickTime is stamped
        // only when a click passes.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500L) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();

        if (activity.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
            // With adResetFlag "0" the counter returns to 0 on each click, so the parity test
            // below is always even and every click can show an ad.
            if (SYVITIX_SelectOptionActivity.adResetFlag.equalsIgnoreCase("0")) {
                SYVITIX_SelectOptionActivity.adCounter = 0;
            }
            // an ad is offered on every other click
            if (SYVITIX_SelectOptionActivity.adCounter % 2 == 0) {
                // Otherwise counters 0, 2 and 4 take this branch and 1 and 3 go straight to the
                // screen. The counter grows after either branch.
                try {
                    // A preloaded ad is used unless fullscreenSelectOption equals "11", ignoring
                    // case.
                    if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        // Navigation happens in this callback rather than after show, so the usage
                        // screen opens only once the ad is dismissed or fails to show.
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                                activity.startActivity(new Intent(activity.selfContext, SYVITIX_AppsUsageActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The shared slot is cleared once the ad is shown, so later clicks
                                // take the load or skip path until something fills it again.
                                AdManager.interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // Called when fullscreen content is dismissed.
                                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                                activity.startActivity(new Intent(activity.selfContext, SYVITIX_AppsUsageActivity.class));
                            }
                        });
                        AdManager.interstitialAd.show(activity);
                    } else {
                        // An on-demand load needs fullscreenSelectOption to differ from "11" and
                        // adsLoadingFlagAll to equal "1". fullscreenSelectOption is also passed as
                        // the ad unit id.
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            ProgressDialog progressDialog = new ProgressDialog(activity);
                            // The dialog is not cancelable, so the user waits until a load
                            // callback dismisses it.
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();

                            InterstitialAd.load(activity, SYVITIX_SplashActivity.fullscreenSelectOption, AdRequestFactory.createRequest(activity), new AppsUsageAdLoader() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // UsageNavigationAdCallback receives this AppsUsageAdLoader,
                                    // whose outer field leads back to the listener and its
                                    // activity.
                                    interstitialAd.setFullScreenContentCallback(new UsageNavigationAdCallback(this));
                                    interstitialAd.show(activity);
                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                    AdManager.preloadInterstitialAd(activity.getApplicationContext());
                                    activity.startActivity(new Intent(activity.selfContext, SYVITIX_AppsUsageActivity.class));
                                }
                            });
                        } else {
                            AdManager.preloadInterstitialAd(activity.getApplicationContext());
                            activity.startActivity(new Intent(activity.selfContext, SYVITIX_AppsUsageActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // Any exception on the ad path still refills through preloadInterstitialAd and
                    // opens the usage screen, so the click always navigates.
                    AdManager.preloadInterstitialAd(activity.getApplicationContext());
                    activity.startActivity(new Intent(activity.selfContext, SYVITIX_AppsUsageActivity.class));
                }
            } else {

                activity.startActivity(new Intent(activity.selfContext, SYVITIX_AppsUsageActivity.class));
            }
            SYVITIX_SelectOptionActivity.adCounter++;
        } else {
            activity.requestStoragePermissions(105);
        }
    }

    /** The on-demand load callback above; UsageNavigationAdCallback reaches the screen through it. */
    public class AppsUsageAdLoader extends InterstitialAdLoadCallback {
        /**
         * Holds a reference to the enclosing listener, so code that has only the loader can reach
         * the activity.
         */
        public final UsageNavigationClickListener outer = UsageNavigationClickListener.this;
    }
}
