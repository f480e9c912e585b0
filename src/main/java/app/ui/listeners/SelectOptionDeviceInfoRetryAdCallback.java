/*
 * Handles the interstitial started by SYVITIX_SelectOptionActivity's DeviceInfoRetryAdLoader. It
 * applies the same completion steps as the first-attempt handler: preload the shared interstitial,
 * then start the device-info screen from the activity's selfContext.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DeviceInfoActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Once the interstitial ends, whether it was dismissed or never shown, the user moves on to
 * SYVITIX_DeviceInfoActivity, so navigation never waits on the ad.
 */
public class SelectOptionDeviceInfoRetryAdCallback extends FullScreenContentCallback {
    /**
     * The retry loader that created this handler; only its activity field is used here.
     */
    public final SYVITIX_SelectOptionActivity.DeviceInfoRetryAdLoader host;

    public SelectOptionDeviceInfoRetryAdCallback(SYVITIX_SelectOptionActivity.DeviceInfoRetryAdLoader h) { this.host = h; }

    @Override public void onAdDismissedFullScreenContent() {
        // Preloading first gives AdManager.interstitialAd a chance to be ready before the user
        // returns.
        AdManager.preloadInterstitialAd(host.activity.getApplicationContext());
        host.activity.startActivity(new Intent(host.activity.selfContext, SYVITIX_DeviceInfoActivity.class));
    }
    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
        AdManager.preloadInterstitialAd(host.activity.getApplicationContext());
        host.activity.startActivity(new Intent(host.activity.selfContext, SYVITIX_DeviceInfoActivity.class));
    }
    /**
     * Nothing happens on display, so a show here is not counted against the AdTimingState cap.
     */
    @Override public void onAdShowedFullScreenContent() {}
}
