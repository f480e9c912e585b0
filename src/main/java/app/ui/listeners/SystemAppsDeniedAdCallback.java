package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

/**
 * Interstitial callback that opens SYVITIX_SystemInstalledAppsActivity once the ad is out of the
 * way, whether dismissed or failed to show. It starts the next preload first.
 * Set when a permission asked for the system apps button (code 104) is denied.
 */
public class SystemAppsDeniedAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity.SystemAppsAdLoadCallback owner;

    public SystemAppsDeniedAdCallback(SYVITIX_SelectOptionActivity.SystemAppsAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Preloading before navigating keeps an ad ready for the next request.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent myIntent = new Intent(owner.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class);
        owner.activity.startActivity(myIntent);
        // Code to be invoked when the ad is dismissed.
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Code to be invoked when the ad failed to show.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent myIntent = new Intent(owner.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class);
        owner.activity.startActivity(myIntent);
    }

    /**
     * Nothing happens on show; navigation waits for dismissal.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        }
}
