/*
 * Opens the apps usage screen after a full-screen ad, whether the ad was dismissed or failed to
 * show. Both callbacks first preload the next interstitial and then start the activity through the
 * click listener's activity, which is reached via host.outer.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;

/**
 * Opens the apps usage screen once the interstitial ad closes or fails to show.
 */
public class UsageNavigationAdCallback extends FullScreenContentCallback {
    public final UsageNavigationClickListener.AppsUsageAdLoader host;

    public UsageNavigationAdCallback(UsageNavigationClickListener.AppsUsageAdLoader host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.preloadInterstitialAd(host.outer.activity.getApplicationContext());
        host.outer.activity.startActivity(new Intent(host.outer.activity.selfContext, SYVITIX_AppsUsageActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.outer.activity.getApplicationContext());
        host.outer.activity.startActivity(new Intent(host.outer.activity.selfContext, SYVITIX_AppsUsageActivity.class));
    }

    /**
     * Showing the ad does nothing; navigation waits until it is dismissed or fails.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
