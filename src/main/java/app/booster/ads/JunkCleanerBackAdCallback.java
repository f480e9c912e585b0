/*
 * Interstitial callback for BoosterJunkCleaner's ad handler: whether the ad is dismissed or fails
 * to show, it preloads the next interstitial and finishes the handler's activity.
 */
package app.booster.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;

public class JunkCleanerBackAdCallback extends FullScreenContentCallback {
    public final BoosterJunkCleaner.AdHandler parent;
    public JunkCleanerBackAdCallback(BoosterJunkCleaner.AdHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShowedFullScreenContent() {}

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissal increments shownCount; a failed show finishes the screen without
        // counting.
        AdTimingState.shownCount++;
        // Preloading starts before finish() and uses the application context, so the load is not
        // tied to the activity being closed.
        AdManager.preloadInterstitialAd(parent.activity.getApplicationContext());
        parent.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(parent.activity.getApplicationContext());
        parent.activity.finish();
    }
}
