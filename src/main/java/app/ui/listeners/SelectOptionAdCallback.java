/*
 * Full-screen callback for an interstitial shown from the option screen, leading to
 * SYVITIX_SystemInstalledAppsActivity. Both end paths ask AdManager to preload the next
 * interstitial before navigating. Like AppInfoAdCallback, it clears the shared
 * AdManager.interstitialAd reference as soon as the ad appears.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

/**
 * Opens the system apps screen whether the ad is dismissed or fails to show. Unlike the app info
 * callbacks, it never changes shownCount.
 */
public class SelectOptionAdCallback extends FullScreenContentCallback {

    public final SYVITIX_SelectOptionActivity activity;

    public SelectOptionAdCallback(SYVITIX_SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        moveToSystemApps();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        moveToSystemApps();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // From this point, anything reading AdManager.interstitialAd finds null.
        AdManager.interstitialAd = null;
    }

    /**
     * Starts the next screen without finishing the option activity, so the option activity stays
     * on the back stack.
     */
    private void moveToSystemApps() {
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }
}
