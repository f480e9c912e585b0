package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import core.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import util.state.AdTimingState;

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
        // clickInterval grows only on dismissal, not when the ad fails to show.
        AdTimingState.clickInterval += 1L;
        AdManager.resetAd(host.outer.getApplicationContext());
        // The destination is chosen when the callback fires. Both branches receive
        // host.loadCallback.
        if (host.outer.shouldShowInterstitial() && host.outer.isNetworkConnected()) {
            host.outer.openMainScreen(host.loadCallback);
        } else {
            host.outer.showNextScreen(host.loadCallback);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.resetAd(host.outer.getApplicationContext());
        // Failure uses the same routing as dismissal, just without the clickInterval increment.
        if (host.outer.shouldShowInterstitial() && host.outer.isNetworkConnected()) {
            host.outer.openMainScreen(host.loadCallback);
        } else {
            host.outer.showNextScreen(host.loadCallback);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
