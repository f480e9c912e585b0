/*
 * Ends the select option screen after a full-screen ad, whether the ad was dismissed or failed to
 * show. Both paths preload the next interstitial and then finish host.outer, so the activity
 * closes either way.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Finishes the select option activity once the interstitial ad closes.
 */
public class SelectOptionFinishAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity.ExitAdLoader host;

    public SelectOptionFinishAdCallback(SYVITIX_SelectOptionActivity.ExitAdLoader host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The preload uses the application context because host.outer is finished right after.
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        host.outer.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        host.outer.finish();
    }

    /**
     * Showing the ad changes nothing; the screen stays open until dismissal or failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
