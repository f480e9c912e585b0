/*
 * Sends the user to the device info screen when the interstitial ends, using the activity held by
 * the load callback. The activity is not finished, so it stays underneath the new screen.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DeviceInfoActivity;

/**
 * Set by InterstitialLoadCallback on the ad it loaded. Dismissed or failed, the user moves on to
 * SYVITIX_DeviceInfoActivity.
 */
public class InterstitialShowCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback callback;

    public InterstitialShowCallback(InterstitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissal increments shownCount, which DeviceDetailsClickListener compares with
        // maxShowCount. A failed show leaves the current window's count as it was.
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(callback.activity.getApplicationContext());
        callback.activity.startActivity(new Intent(callback.activity, SYVITIX_DeviceInfoActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Both paths call preloadInterstitialAd before startActivity, in the same order as the
        // dismissal path.
        AdManager.preloadInterstitialAd(callback.activity.getApplicationContext());
        callback.activity.startActivity(new Intent(callback.activity, SYVITIX_DeviceInfoActivity.class));
    }
}
