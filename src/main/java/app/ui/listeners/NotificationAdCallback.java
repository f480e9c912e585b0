/*
 * Handles the outcome of an interstitial shown over SYVITIX_NotificationSettingActivity; a failed
 * show and a dismissal both request the next preload and finish the activity.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;

public class NotificationAdCallback extends FullScreenContentCallback {

    public final SYVITIX_NotificationSettingActivity activity;

    public NotificationAdCallback(SYVITIX_NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.

    }

    /**
     * Only a dismissal counts toward AdTimingState.shownCount, the per-window cap checked by the
     * click listeners; a failed show does not.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.finish();
    }
}
