/*
 * Handles the scan option on SYVITIX_SelectOptionActivity behind a 1500 ms debounce. If
 * hasPermissions reports false for the three permissions, it requests them; otherwise it opens
 * SYVITIX_ScanApksActivity, every other time behind an interstitial. The static adCounter picks
 * the path: even counts try an ad, odd counts go straight through. An ad already held in AdManager
 * is shown with ScanApksPreloadedAdCallback. Otherwise, when allowed, one is loaded under a
 * progress dialog with ScanAdLoadCallback, and any other case or exception falls back to
 * preloading and navigating directly.
 */
package app.ui.listeners;

import ads.request.AdRequestFactory;
import common.ads.AdManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class SelectOptionClickListener implements View.OnClickListener {
    public final SYVITIX_SelectOptionActivity instance;

    public SelectOptionClickListener(SYVITIX_SelectOptionActivity selectOptionActivity) {
        this.instance = selectOptionActivity;
    }

    @Override
    public final void onClick(View view) {
        SYVITIX_SelectOptionActivity selectOptionActivity = instance;
        Objects.requireNonNull(selectOptionActivity);
        // launchCount is reset before the debounce check, so even ignored taps reset it.
        StartMainActivity.launchCount = 0;
        if (SystemClock.elapsedRealtime() - selectOptionActivity.lastClickTime < 1500) {
            return;
        }
        selectOptionActivity.lastClickTime = SystemClock.elapsedRealtime();
        if (!selectOptionActivity.hasPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE")) {
            // On this branch adCounter is not advanced, so the first tap after permissions are
            // granted uses the same count.
            selectOptionActivity.requestStoragePermissions(101);
        } else {
            // When adResetFlag is "0", ignoring case, the counter is forced to 0 on each tap.
            // Every tap then takes the ad path, because the increment below is undone on the next
            // tap.
            if (SYVITIX_SelectOptionActivity.adResetFlag
                    .equalsIgnoreCase("0")) {
                SYVITIX_SelectOptionActivity.adCounter = 0;
            }
            // Starting from 0, the ad path runs and the counter becomes 1. The next tap goes
            // direct and the counter becomes 2, so ads alternate. A negative odd count gives -1 %
            // 2 = -1, which is still not 0 and goes direct.
            if (SYVITIX_SelectOptionActivity.adCounter % 2 != 0) {
                selectOptionActivity.startActivity(new Intent(
                        selectOptionActivity.selfContext,
                       SYVITIX_ScanApksActivity.class));
            } else {
                try {
                    // The held ad is used only when fullscreenSelectOption is not "11"; the same
                    // value is passed as the ad unit id in the load branch.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption
                            .equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(
                                new ScanApksPreloadedAdCallback(selectOptionActivity));
                        AdManager.interstitialAd.show(selectOptionActivity);
                    } else if (!SYVITIX_SplashActivity.fullscreenSelectOption
                            .equalsIgnoreCase("11")
                            && SYVITIX_SplashActivity.adsLoadingFlagAll
                                    .equalsIgnoreCase("1")) {
                        // The progress dialog cannot be cancelled by the user. Its reference goes
                        // to ScanAdLoadCallback along with the activity.
                        ProgressDialog dialog = new ProgressDialog(selectOptionActivity);
                        dialog.setCancelable(false);
                        dialog.setMessage("Showing Ads...");
                        dialog.show();
                        InterstitialAd.load(selectOptionActivity,
                                SYVITIX_SplashActivity.fullscreenSelectOption,
                                AdRequestFactory.createRequest(selectOptionActivity),
                                new ScanAdLoadCallback(selectOptionActivity, dialog));
                    } else {
                        // When no ad may be shown or loaded, the listener preloads one for later
                        // and navigates at once.
                        AdManager.preloadInterstitialAd(selectOptionActivity.getApplicationContext());
                        selectOptionActivity
                                .startActivity(new Intent(selectOptionActivity.selfContext,
                                        SYVITIX_ScanApksActivity.class));
                    }
                } catch (Exception unused) {
                    // Any exception from showing or loading takes the same fallback, so the user
                    // still reaches the scan screen.
                    AdManager.preloadInterstitialAd(selectOptionActivity.getApplicationContext());
                    selectOptionActivity
                            .startActivity(new Intent(selectOptionActivity.selfContext,
                                    SYVITIX_ScanApksActivity.class));
                }
            }
            // The counter advances after every tap that passed the permission check, whichever
            // path ran, without waiting for the ad's outcome.
            SYVITIX_SelectOptionActivity.adCounter++;
        }
    }
}
