package app.booster.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.state.AdTimingState;

import c.b0.s;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;

/**
 * Finishes the junk-cleaner screen when the interstitial closes or fails to show.
 */
public class JunkCleanAdCallback extends FullScreenContentCallback {
    public final BoosterJunkCleaner.InterstitialLoadCallback parent;
    public JunkCleanAdCallback(BoosterJunkCleaner.InterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShowedFullScreenContent() {}

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissal increments dismissCount; a failed show finishes the screen without
        // counting.
        AdTimingState.dismissCount++;
        s.b0(parent.activity.getApplicationContext());
        parent.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        s.b0(parent.activity.getApplicationContext());
        parent.activity.finish();
    }
}
