package app.booster.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.booster.activities.AppDetails$AdHandler;
import tracking.ads.interstitial.state.AdTimingState;

/**
 * Closes the app details screen after the interstitial, whether it was dismissed or failed to
 * show.
 */
public class AppDetailsAdCallback extends FullScreenContentCallback {
    public final AppDetails$AdHandler details;
    public AppDetailsAdCallback(AppDetails$AdHandler details) {
        this.details= details;
    }

    /**
     * Only a dismissed ad adds to interstitialCount. A failed show does not.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.interstitialCount += 1L;
        c.b0.s.b0(details.activity.getApplicationContext());
        details.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        c.b0.s.b0(details.activity.getApplicationContext());
        details.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
