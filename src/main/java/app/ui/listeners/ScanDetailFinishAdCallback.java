/*
 * Ends the detail screen after a full-screen ad, whether the ad was dismissed or could not be
 * shown. Both paths preload the next interstitial and then finish host.outer, so the activity
 * closes in either case.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

/**
 * Handles interstitial ad events on the detail screen.
 */
public class ScanDetailFinishAdCallback extends FullScreenContentCallback {
    public final SYVITIX_ScanDetailAppsActivity.ExitAdLoader host;

    public ScanDetailFinishAdCallback(SYVITIX_ScanDetailAppsActivity.ExitAdLoader host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The preload uses the application context because host.outer is finished on the next
        // line.
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        host.outer.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        host.outer.finish();
    }

    /**
     * Nothing happens when the ad appears; finishing waits for dismissal or failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
