/*
 * Decides, on a click on the device-information screen, whether to show an interstitial before
 * opening OS_Info_Activity or to open it directly. Clicks within 2000 ms of the last accepted one
 * are dropped. The static backPressCount is incremented after each accepted click, so only even
 * counts may show an ad; setting adSequenceFlag to "0" forces the count to zero, which makes every
 * click eligible. A cached AdManager.interstitialAd is shown under the shared AdTimingState window
 * and cap. Without a cached ad, a fresh one is loaded behind a progress dialog and handed to
 * DeviceInfoInterstitialLoadCallback, and every other fallback preloads the next ad and navigates
 * at once.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.ads.AdManager;
import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.OS_Info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

public final class DeviceInfoAdClickListener implements View.OnClickListener {
    public final Device_Information_Activity activity;

    public DeviceInfoAdClickListener(Device_Information_Activity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    public final void onClick(View view) {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the debounce; with
        // lastShownTime at 10000, a click at 11500 is ignored.
        if (SystemClock.elapsedRealtime() - this.activity.lastShownTime >= 2000) {
            this.activity.lastShownTime = SystemClock.elapsedRealtime();
            if (Device_Information_Activity.adSequenceFlag.equalsIgnoreCase("0")) {
                Device_Information_Activity.backPressCount = 0;
            }
            if (Device_Information_Activity.backPressCount % 2 == 0) {
                try {
                    // "11" in fullscreenDeviceInfo turns ads off on this path, and the same string
                    // is the ad unit passed to InterstitialAd.load below.
                    if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenDeviceInfo.equalsIgnoreCase("11")) {
                        // The callback is attached before show so that the ad's dismissal or show
                        // failure is routed to DeviceInfoAdCallback.
                        AdManager.interstitialAd.setFullScreenContentCallback(new DeviceInfoAdCallback(this.activity));
                        long currentTime = SystemClock.elapsedRealtime();
                        // Inside the interval, show only while shownCount < maxShowCount. Otherwise
                        // reset the count and start a new window.
                        if ((currentTime - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                AdManager.interstitialAd.show(this.activity);
                            } else {
                                // The cap is used up for this window, so the ad is skipped and the
                                // user goes straight on.
                                AdManager.preloadInterstitialAd(this.activity.getApplicationContext());
                                this.activity.startActivity(new Intent(this.activity, OS_Info_Activity.class));
                            }
                        } else {
                            // The window has run out, for example 70 s since the last show with
                            // intervalMillis at 60000, so the count resets and a new window starts
                            // now.
                            AdTimingState.shownCount = 0;
                            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                            AdManager.interstitialAd.show(this.activity);
                        }
                    } else if (!SYVITIX_SplashActivity.fullscreenDeviceInfo.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        // The dialog is shown only when the cap would allow a show, but the load
                        // below starts either way and the load callback re-checks the cap.
                        ProgressDialog progressDialog = new ProgressDialog(this.activity);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        long currentTime2 = SystemClock.elapsedRealtime();
                        if ((currentTime2 - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                progressDialog.show();
                            }
                        } else {
                            progressDialog.show();
                        }
                        InterstitialAd.load(this.activity, SYVITIX_SplashActivity.fullscreenDeviceInfo, AdRequestFactory.createRequest(this.activity), new DeviceInfoInterstitialLoadCallback(this.activity, progressDialog));
                    } else {
                        AdManager.preloadInterstitialAd(this.activity.getApplicationContext());
                        this.activity.startActivity(new Intent(this.activity, OS_Info_Activity.class));
                    }
                } catch (Exception exception) {
                    // Any exception on the ad path still ends in navigation, so the click is never
                    // lost.
                    AdManager.preloadInterstitialAd(this.activity.getApplicationContext());
                    this.activity.startActivity(new Intent(this.activity, OS_Info_Activity.class));
                }
            } else {
                this.activity.startActivity(new Intent(this.activity, OS_Info_Activity.class));
            }
            // The count goes up whichever branch ran, which keeps the even/odd alternation of
            // ad-eligible clicks.
            Device_Information_Activity.backPressCount++;
        }
    }
}
