/*
 * Load callback for the interstitial requested before opening an app's details from the
 * installed-apps list. When an ad loads, it attaches AppInfoFallbackAdCallback and then applies a
 * frequency cap kept in AdTimingState. Inside the interval the ad shows only while shownCount is
 * below maxShowCount. Once the interval has passed, a new window starts with a zero count and a
 * fresh start time. If the cap blocks the ad or loading fails, this class requests a new ad and
 * opens App_info_Activity itself; otherwise the fallback callback navigates after the ad. The
 * progress dialog is closed on both the load and the failure path.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class AppInfoAdLoader extends InterstitialAdLoadCallback {

    public final SYVITIX_SystemInstalledAppsActivity activity;
    public final SYVITIX_AppInfo appInfo;
    public final int index;
    public final ProgressDialog dialog;

    public AppInfoAdLoader(SYVITIX_SystemInstalledAppsActivity activity, SYVITIX_AppInfo appInfo, int index, ProgressDialog dialog) {
        this.activity = activity;
        this.appInfo = appInfo;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Attached before show() so that a dismissal or a failed show reaches the fallback
        // callback, which reads activity, appInfo and index back from this loader.
        interstitialAd.setFullScreenContentCallback(new AppInfoFallbackAdCallback(this));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // lastShownTime marks the start of the current window rather than the last ad. In this
        // file it is written only when a window restarts below.
        long lastAdTime = AdTimingState.lastShownTime;
        long timingInterval = AdTimingState.intervalMillis;
        // Within the interval only a limited number of ads is shown; past it the counter restarts.
        if (elapsedRealtime - lastAdTime < timingInterval) {
            // Example: with intervalMillis 60000 and maxShowCount 3, a load 40000 ms after lastShownTime
            // shows the ad only if fewer than 3 were dismissed. Otherwise the loaded ad is dropped
            // and the screen opens directly.
            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                interstitialAd.show(activity);
            } else {
                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                // Uses the same extras and keys as AppInfoFallbackAdCallback.moveToAppInfo, so the
                // two places have to be changed together.
                Intent intent = new Intent(activity.context, App_info_Activity.class);
                intent.putExtra("app_name", appInfo.appName);
                intent.putExtra("package_name", appInfo.packageName);
                intent.putExtra("old_version", appInfo.oldVersion);
                intent.putExtra("install_date", appInfo.installDate);
                intent.putExtra("permission", appInfo.permission);
                intent.putExtra("app_size", appInfo.appSize);
                intent.putExtra("index", index);
                activity.startActivity(intent);
            }
        } else {
            // Example: with intervalMillis 60000, a load 90000 ms after lastShownTime starts a new
            // window here. The ad then shows whatever the old count was, and its dismissal makes
            // shownCount 1.
            AdTimingState.shownCount = 0L;
            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
            interstitialAd.show(activity);
        }
        // Closed only after show() has been requested. The isShowing check skips a dialog that is
        // already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A load failure skips the cap check and shownCount entirely and goes straight to the
        // details screen.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        Intent intent = new Intent(activity.context, App_info_Activity.class);
        intent.putExtra("app_name", appInfo.appName);
        intent.putExtra("package_name", appInfo.packageName);
        intent.putExtra("old_version", appInfo.oldVersion);
        intent.putExtra("install_date", appInfo.installDate);
        intent.putExtra("permission", appInfo.permission);
        intent.putExtra("app_size", appInfo.appSize);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
