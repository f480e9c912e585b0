/*
 * Handles the result of the interstitial loaded on demand from the device-information click. On
 * failure it dismisses the waiting dialog, preloads the shared ad and opens OS_Info_Activity. On
 * success it attaches OsInfoAdCallback, applies the same AdTimingState window and cap as the click
 * path, and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.OS_Info_Activity;

public class DeviceInfoInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Device_Information_Activity activity;
    public final ProgressDialog progressDialog;


    public DeviceInfoInterstitialLoadCallback(Device_Information_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        // The dialog may never have been shown if the cap was reached at click time, so it is
        // dismissed only when it is visible.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity, OS_Info_Activity.class));
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        // OsInfoAdCallback receives this object and can reach the activity through its public
        // field.
        interstitialAd.setFullScreenContentCallback(new OsInfoAdCallback(this));
        long currentTime = SystemClock.elapsedRealtime();
        // Uses the same cap as the click path: inside the interval, show only while shownCount <
        // maxShowCount. Past it, reset the count and restart the window.
        if ((currentTime - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                interstitialAd.show(activity);
            } else {
                // The cap was reached while the ad loaded, so the fresh ad is dropped and the user
                // moves on without it.
                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                activity.startActivity(new Intent(activity, OS_Info_Activity.class));
            }
        } else {
            AdTimingState.shownCount = 0;
            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
            interstitialAd.show(activity);
        }
        // The dialog is cleared on both the show path and the skip path.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
