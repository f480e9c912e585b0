/*
 * Full-screen callback for the interstitial shown before the apps usage screen. On dismissal and
 * on a failed show, it queues a fresh interstitial through AdManager and then starts
 * SYVITIX_AppsUsageActivity, so the user reaches the screen whether or not the ad played. A
 * successful show does nothing here.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Preloads the next interstitial and opens {@code SYVITIX_AppsUsageActivity}
 * when the ad is dismissed or fails to show.
 */
public class AppsUsageAdCallback extends FullScreenContentCallback {

    /**
     * Supplies both the activity to navigate from and its selfContext, which is used as the
     * Intent's source.
     */
    private final SYVITIX_SelectOptionActivity.AppsUsageAdLoader owner;

    public AppsUsageAdCallback(SYVITIX_SelectOptionActivity.AppsUsageAdLoader listener) {
        this.owner = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Preloading before navigating queues the next ad. The application context is passed here
        // rather than the activity.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(new Intent(owner.activity.selfContext, SYVITIX_AppsUsageActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(new Intent(owner.activity.selfContext, SYVITIX_AppsUsageActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
