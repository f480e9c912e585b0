package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Splash interstitial callback. Launch goes on through startMainActivity after a dismissal or a
 * failed show, so an ad error still leads past the splash.
 */
public class SplashPreloadedAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SplashActivity activity;

    public SplashPreloadedAdCallback(SYVITIX_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissed ad adds to shownCount. Neither path here preloads the next ad.
        AdTimingState.shownCount += 1;
        SYVITIX_SplashActivity activity = this.activity;
        activity.startMainActivity();

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SYVITIX_SplashActivity activity = this.activity;
        activity.startMainActivity();

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.interstitialAd = null;
    }
}
