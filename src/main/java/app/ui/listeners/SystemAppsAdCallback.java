/*
 * Full-screen callback for the interstitial shown before the system apps screen. On dismissal and
 * on a failed show, it queues the next interstitial through AdManager and then starts
 * SYVITIX_SystemInstalledAppsActivity, so the user gets there whether or not the ad played.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

/**
 * Preloads the next interstitial and opens {@code SYVITIX_SystemInstalledAppsActivity}
 * when the ad is dismissed or fails to show.
 */
public class SystemAppsAdCallback extends FullScreenContentCallback {

    /**
     * Gives access to the activity and its selfContext, which is used as the Intent's source.
     */
    private final SYVITIX_SelectOptionActivity.SystemAppsAccessAdLoader owner;

    public SystemAppsAdCallback(SYVITIX_SelectOptionActivity.SystemAppsAccessAdLoader listener) {
        this.owner = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The preload runs before navigation so the next ad is queued, and it uses the application
        // context rather than the activity.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(new Intent(owner.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        // A failed show takes the same route as a dismissal, so the user is not left on the
        // current screen.
        owner.activity.startActivity(new Intent(owner.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }

    /**
     * Nothing happens when the ad appears; navigation waits for dismissal or failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
