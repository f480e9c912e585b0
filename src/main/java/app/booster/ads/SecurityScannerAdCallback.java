package app.booster.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.booster.activities.SecurityScanner;
import app.ads.timing.AdTimingState;
import common.ads.AdManager;

/**
 * Closes the security scanner screen after the interstitial, whether it was dismissed or failed to
 * show.
 */
public class SecurityScannerAdCallback extends FullScreenContentCallback {
    public final SecurityScanner.AdHandler scanner;
    public SecurityScannerAdCallback(SecurityScanner.AdHandler scanner){
        this.scanner=scanner;
    }

    /**
     * Only a dismissed ad adds to shownCount. A failed show does not.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(scanner.activity.getApplicationContext());
        scanner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        AdManager.preloadInterstitialAd(scanner.activity.getApplicationContext());

        scanner.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
