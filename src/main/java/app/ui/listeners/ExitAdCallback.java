/*
 * Finishes the system-installed-apps screen after its exit interstitial, whether the ad fails to
 * show or is dismissed, and preloads the next interstitial first.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

public class ExitAdCallback extends FullScreenContentCallback {
    /**
     * Supplies the activity to finish; it is read through the handler at callback time.
     */
    public final SYVITIX_SystemInstalledAppsActivity.ExitAdHandler handler;

    public ExitAdCallback(SYVITIX_SystemInstalledAppsActivity.ExitAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError AdError) {
        AdManager.preloadInterstitialAd(this.handler.activity.getApplicationContext());
        this.handler.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissed ad raises shownCount; a failed show just preloads and finishes.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(this.handler.activity.getApplicationContext());
        this.handler.activity.finish();
    }
}
