/*
 * Load callback for the interstitial requested from the option screen before the user-installed
 * apps list. A loaded ad is shown at once, and a UserAppsInterstitialCallback built from this
 * loader is attached to it. If loading fails, the callback closes the progress dialog, requests a
 * new ad and opens SYVITIX_UserInstalledAppsActivity directly.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

public class InstalledAppsAdLoader extends InterstitialAdLoadCallback {

    public final SYVITIX_SelectOptionActivity activity;
    public final ProgressDialog progressDialog;

    public InstalledAppsAdLoader(SYVITIX_SelectOptionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        interstitialAd.setFullScreenContentCallback(new UserAppsInterstitialCallback(this));
        // Unlike AppInfoAdLoader, this loader does not consult the AdTimingState cap, so every
        // loaded ad is shown.
        interstitialAd.show(activity);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        // The option activity's selfContext starts the list screen, which opens even though no ad
        // was seen.
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_UserInstalledAppsActivity.class));
    }
}
