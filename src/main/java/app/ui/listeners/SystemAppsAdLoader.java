/*
 * Load callback for the interstitial requested from the option screen before the system apps list.
 * A loaded ad gets a SystemAppsRedirectAdCallback and is shown straight away, with no
 * AdTimingState check. A failed load closes the dialog, requests a new ad and opens
 * SYVITIX_SystemInstalledAppsActivity itself.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

public class SystemAppsAdLoader extends InterstitialAdLoadCallback {

    public final SYVITIX_SelectOptionActivity activity;
    public final ProgressDialog dialog;

    public SystemAppsAdLoader(SYVITIX_SelectOptionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The redirect callback reads the activity back from this loader to navigate once the ad
        // ends.
        interstitialAd.setFullScreenContentCallback(new SystemAppsRedirectAdCallback(this));
        interstitialAd.show(activity);
        // Closed only after show() has been requested, with the isShowing check skipping a dialog
        // that is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }
}
