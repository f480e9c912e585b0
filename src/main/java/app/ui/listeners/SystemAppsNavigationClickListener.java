/*
 * Handles a tap that leads to the system installed apps screen. It debounces taps, checks
 * permissions, and on alternating accepted taps tries a full-screen ad before navigating. The ad
 * counter and reset flag are static fields of the select option activity, so they are shared
 * across its instances.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import ads.request.AdRequestFactory;

/**
 * Opens the system installed apps screen, showing an interstitial ad on every other click.
 */
public final class SystemAppsNavigationClickListener implements View.OnClickListener {

    public final SYVITIX_SelectOptionActivity activity;

    public SystemAppsNavigationClickListener(SYVITIX_SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SYVITIX_SelectOptionActivity activity = this.activity;
        // launchCount is cleared on every tap, including taps the debounce below rejects.
        StartMainActivity.launchCount = 0;
        // elapsedRealtime is monotonic, so the 1500 ms gap holds even if the wall clock changes;
        // for example, after a tap at 5,000 ms, a tap at 6,000 ms is rejected and one at 6,600 ms
        // is accepted.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        if (activity.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
            // When the reset flag is "0", the counter is zeroed on every tap, so the ad branch is
            // taken each time.
            if (SYVITIX_SelectOptionActivity.adResetFlag.equalsIgnoreCase("0")) {
                SYVITIX_SelectOptionActivity.adCounter = 0;
            }

            // Otherwise the counter alternates: values 0, 2 and 4 try an ad while 1, 3 and 5
            // navigate at once, so from 0 the first, third and fifth taps try an ad.
            if (SYVITIX_SelectOptionActivity.adCounter % 2 == 0) {
                try {
                    // A cached interstitial is shown unless the ad unit setting equals "11"; this
                    // branch does not start the next activity itself.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(new SelectOptionAdCallback(activity));
                        AdManager.interstitialAd.show(activity);
                    } else if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")
                            && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        // With no cached ad but loading enabled, a non-cancelable progress dialog
                        // covers the on-demand load, and the dialog is handed to the loader
                        // callback.
                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        InterstitialAd.load(activity, SYVITIX_SplashActivity.fullscreenSelectOption,
                                AdRequestFactory.createRequest(activity), new SystemAppsAdLoader(activity, progressDialog));
                    } else {
                        AdManager.preloadInterstitialAd(activity.getApplicationContext());
                        activity.startActivity(new Intent(activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                    }
                } catch (Exception e) {
                    // Any exception from the ad calls falls back to a preload and direct
                    // navigation, so the tap still reaches the screen.
                    AdManager.preloadInterstitialAd(activity.getApplicationContext());
                    activity.startActivity(new Intent(activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                }
            } else {
                activity.startActivity(new Intent(activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
            }
            // The counter advances after every permitted tap, whichever branch ran.
            SYVITIX_SelectOptionActivity.adCounter++;
        } else {
            // Without all three permissions the counter stays unchanged and a request with code
            // 104 is made.
            activity.requestStoragePermissions(104);
        }
    }
}
