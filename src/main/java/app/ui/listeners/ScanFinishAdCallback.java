package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity.ScanApksHost;

/**
 * Finishes the scan activity after the ad, whether it was dismissed or failed to show. Only a
 * dismissal raises shownCount.
 */
public class ScanFinishAdCallback extends FullScreenContentCallback {

    public final ScanApksHost host;

    public ScanFinishAdCallback(ScanApksHost host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(host.activity.getApplicationContext());
        host.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.activity.getApplicationContext());
        host.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
