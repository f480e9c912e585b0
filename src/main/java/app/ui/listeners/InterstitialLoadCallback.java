/*
 * Load callback for an interstitial requested from Device_Information_Activity that decides
 * whether to show it, using the shared AdTimingState window and counter. A loaded ad is shown when
 * a new window starts or when the window's count is under the cap. Otherwise the ad is skipped and
 * the next screen opens at once. The progress dialog is dismissed on every path.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DeviceInfoActivity;

/**
 * Loads the interstitial shown before SYVITIX_DeviceInfoActivity. A load failure skips the ad and
 * goes straight to that screen.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Device_Information_Activity activity;
    public final ProgressDialog progressDialog;

    public InterstitialLoadCallback(Device_Information_Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity, SYVITIX_DeviceInfoActivity.class));
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The show callback is attached before any show call, so dismissal and show-failure events
        // reach it.
        interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
        // True while still inside intervalMillis since lastShownTime. elapsedRealtime is used so
        // wall-clock changes cannot shift the window.
        boolean isClearCache = SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis;
        if (!isClearCache) {
            // Outside the window, a new window starts now with its count at zero. With a cap of 2,
            // this ad and one more can be shown. Once their dismissals raise shownCount to 2, a
            // third load inside the window takes the last branch.
            AdTimingState.shownCount = 0L;
            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
            interstitialAd.show(activity);
        } else if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
            interstitialAd.show(activity);
        } else {
            AdManager.preloadInterstitialAd(activity.getApplicationContext());
            activity.startActivity(new Intent(activity, SYVITIX_DeviceInfoActivity.class));
        }
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
