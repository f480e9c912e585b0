package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import app.ads.timing.AdTimingState;

/**
 * Finishes the start screen once the interstitial ad closes or fails to show.
 */
public class StartMainAdCallback extends FullScreenContentCallback {
    public final StartMainActivity.ExitAdLoader host;

    public StartMainAdCallback(StartMainActivity.ExitAdLoader host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissed ad adds to shownCount; a failed show leaves it unchanged.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        // The start screen closes the same way whether the ad was dismissed or failed.
        host.outer.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        host.outer.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
