/*
 * Moves the user on to SYVITIX_DeviceInfoActivity whether the cached interstitial is dismissed or
 * fails to show. When it shows, the cached ad is cleared, and that is what lets the later preload
 * load a fresh one, since AdManager skips loading while an ad is held.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DeviceInfoActivity;

/**
 * Callback of the preloaded interstitial shown before SYVITIX_DeviceInfoActivity. Dismissed or
 * failed, the user moves on to that screen.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final Device_Information_Activity activity;

    public AdFullScreenCallback(Device_Information_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissed ad counts toward the shared cap; with maxShowCount 3, the third
        // dismissal brings shownCount to 3.
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity, SYVITIX_DeviceInfoActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show adds nothing to shownCount, because no ad reached the user.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity, SYVITIX_DeviceInfoActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the shared slot on show stops another screen from showing this same ad, and
        // lets the preload on dismissal load the next one.
        AdManager.interstitialAd = null;
    }
}
