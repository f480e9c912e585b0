package app.booster.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.booster.activities.SecurityScanner$AdHandler;
import tracking.ads.interstitial.state.AdTimingState;

/**
 * Closes the security scanner screen after the interstitial, whether it was dismissed or failed to
 * show.
 */
public class SecurityScannerAdCallback extends FullScreenContentCallback {
    public final SecurityScanner$AdHandler scanner;
    public SecurityScannerAdCallback(SecurityScanner$AdHandler scanner){
        this.scanner=scanner;
    }

    /**
     * Only a dismissed ad adds to interstitialCount. A failed show does not.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.interstitialCount += 1L;
        c.b0.s.b0(scanner.activity.getApplicationContext());
        scanner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        c.b0.s.b0(scanner.activity.getApplicationContext());

        scanner.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
