/*
 * Opens SYVITIX_DeviceInfoActivity from Device_Information_Activity, putting an interstitial in
 * front on clicks where the static backPressCount is even. It reads the shared AdTimingState
 * window to cap shows per window. It uses AdManager.interstitialAd when one is loaded, and
 * otherwise loads one behind a progress dialog, falling back to direct navigation. On the show and
 * load paths this method starts no activity itself; AdFullScreenCallback or
 * InterstitialLoadCallback receives the follow-up.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import ads.request.AdRequestFactory;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DeviceInfoActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Opens {@code SYVITIX_DeviceInfoActivity}, showing an interstitial ad first on every
 * other click while the per-window ad limit allows it.
 */
public final class DeviceDetailsClickListener implements View.OnClickListener {

    private final Device_Information_Activity activity;

    public DeviceDetailsClickListener(Device_Information_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This is a 2-second debounce on the activity's lastShownTime. A dropped click returns
        // before the increment at the end, so backPressCount is unchanged.
        if (SystemClock.elapsedRealtime() - activity.lastShownTime < 2000) return;
        activity.lastShownTime = SystemClock.elapsedRealtime();

        // When adSequenceFlag is "0", the counter is reset on every click, so every click takes
        // the even, ad-eligible branch.
        if (Device_Information_Activity.adSequenceFlag.equalsIgnoreCase("0")) {
            Device_Information_Activity.backPressCount = 0;
        }

        // The branches alternate: counter 0 takes the ad path, 1 goes direct, and 2 takes the ad
        // path again.
        if (Device_Information_Activity.backPressCount % 2 == 0) {
            try {
                // A fullscreenDeviceInfo of "11" turns off both ad paths and falls through to
                // direct navigation.
                if (AdManager.interstitialAd != null
                        && !SYVITIX_SplashActivity.fullscreenDeviceInfo.equalsIgnoreCase("11")) {

                    // The callback is attached even when the capped branch below navigates without
                    // showing.
                    AdManager.interstitialAd.setFullScreenContentCallback(
                            new AdFullScreenCallback(activity));

                    // Inside the current window, the ad shows only while shownCount is below
                    // maxShowCount. With a limit of 3, the fourth click in the window
                    // navigates directly.
                    if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            AdManager.interstitialAd.show(activity);
                        } else {
                            // The cap is reached, so the next ad is queued and the screen opens
                            // right away.
                            AdManager.preloadInterstitialAd(activity.getApplicationContext());
                            activity.startActivity(new Intent(activity, SYVITIX_DeviceInfoActivity.class));
                        }
                    } else {
                        // The window has expired, so a new one starts now with zero shows and the
                        // ad is shown. shownCount is not increased here.
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(activity);
                    }
                } else if (!SYVITIX_SplashActivity.fullscreenDeviceInfo.equalsIgnoreCase("11")
                        && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {

                    // No ad is loaded yet and ads loading is enabled with "1", so one is fetched
                    // now using fullscreenDeviceInfo as the ad unit id.
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");

                    // The dialog appears only when another show is allowed in this window, but the
                    // load below starts either way, and the dialog is handed to
                    // InterstitialLoadCallback.
                    if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }
                    InterstitialAd.load(
                            activity,
                            SYVITIX_SplashActivity.fullscreenDeviceInfo,
                            AdRequestFactory.createRequest(activity),
                            new InterstitialLoadCallback(activity, progressDialog)
                    );
                } else {
                    // Ads are off for this screen or globally, so the next ad is preloaded and the
                    // screen opens directly.
                    AdManager.preloadInterstitialAd(activity.getApplicationContext());
                    activity.startActivity(new Intent(activity, SYVITIX_DeviceInfoActivity.class));
                }
            } catch (Exception e) {
                // Any exception on the ad path still preloads and navigates, so the click always
                // leads somewhere.
                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                Intent intent = new Intent(activity, SYVITIX_DeviceInfoActivity.class);
                activity.startActivity(intent);
            }
        } else {
            // An odd counter skips ads entirely, with no preload.
            Intent intent = new Intent(activity, SYVITIX_DeviceInfoActivity.class);
            activity.startActivity(intent);
        }
        // The counter increases on every accepted click, including ones that showed or loaded an
        // ad or threw.
        Device_Information_Activity.backPressCount = Device_Information_Activity.backPressCount + 1;
    }
}
