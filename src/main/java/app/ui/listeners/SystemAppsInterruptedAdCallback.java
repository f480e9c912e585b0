package app.ui.listeners;

import app.ads.timing.AdTimingState;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

/**
 * Both outcomes lead on to the system apps screen. The select-option activity is not finished and
 * stays underneath.
 * Set when the permission request for the system apps button (code 104) comes back with no
 * results.
 */
public class SystemAppsInterruptedAdCallback extends FullScreenContentCallback {

    public final SYVITIX_SelectOptionActivity.AdLoadCallback owner;

    public SystemAppsInterruptedAdCallback(SYVITIX_SelectOptionActivity.AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(
                new Intent(owner.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.

    }

    /**
     * Unlike the other interstitial callbacks, this one never increments AdTimingState.shownCount,
     * so ads shown here do not count toward the cap.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(
                new Intent(owner.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }
}
