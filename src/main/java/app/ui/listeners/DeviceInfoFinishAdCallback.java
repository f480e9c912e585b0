/*
 * Handles the outcome of an interstitial shown from Device_Information_Activity's ad load
 * callback. Whether the ad fails to show or is dismissed, it requests the next preload and
 * finishes the activity.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;

public class DeviceInfoFinishAdCallback extends FullScreenContentCallback {

    public final Device_Information_Activity.AdLoadCallback owner;

    public DeviceInfoFinishAdCallback(Device_Information_Activity.AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.finish();
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.

    }

    /**
     * Only a dismissal raises shownCount, the value compared with maxShowCount in the click
     * listeners; a failed show leaves it unchanged.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.finish();

    }
}
