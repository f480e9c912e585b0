package app.booster.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.booster.activities.AppDetails;
import app.ads.timing.AdTimingState;
import common.ads.AdManager;

/**
 * Closes the app details screen after the interstitial, whether it was dismissed or failed to
 * show.
 */
public class AppDetailsAdCallback extends FullScreenContentCallback {
    public final AppDetails.AdHandler details;
    public AppDetailsAdCallback(AppDetails.AdHandler details) {
        this.details= details;
    }

    /**
     * Only a dismissed ad adds to shownCount. A failed show does not.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(details.activity.getApplicationContext());
        details.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        AdManager.preloadInterstitialAd(details.activity.getApplicationContext());
        details.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
