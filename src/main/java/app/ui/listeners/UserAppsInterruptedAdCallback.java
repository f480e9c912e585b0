package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

/**
 * Interstitial callback that opens SYVITIX_UserInstalledAppsActivity once the ad is out of the
 * way, whether dismissed or failed to show. It starts the next preload before navigating.
 * Set when the permission request for the user apps button (code 103) comes back with no
 * results.
 */
public class UserAppsInterruptedAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity.UserAppsAdLoadCallback owner;

    public UserAppsInterruptedAdCallback(SYVITIX_SelectOptionActivity.UserAppsAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Preloading first keeps an ad ready for the next request.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent myIntent = new Intent(owner.activity.selfContext, SYVITIX_UserInstalledAppsActivity.class);
        owner.activity.startActivity(myIntent);
        // Code to be invoked when the ad is dismissed.
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Code to be invoked when the ad failed to show.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent myIntent = new Intent(owner.activity.selfContext, SYVITIX_UserInstalledAppsActivity.class);
        owner.activity.startActivity(myIntent);
    }

    /**
     * Nothing happens on show; navigation waits for dismissal.
     */
    @Override
    public void onAdShowedFullScreenContent() {
       }
}
