package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import app.ads.timing.AdTimingState;

/**
 * Handles fallback navigation when the interstitial ad fails or completes.
 */
public class StartMainInterstitialCallback extends FullScreenContentCallback {
    public final StartMainActivity.NextScreenAdLoader host;

    public StartMainInterstitialCallback(StartMainActivity.NextScreenAdLoader host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // shownCount grows only on dismissal, not when the ad fails to show.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        // The destination is the screen number host.target.
        host.outer.navigate(host.target);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        // Failure uses the same routing as dismissal, just without the shownCount increment.
        host.outer.navigate(host.target);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
