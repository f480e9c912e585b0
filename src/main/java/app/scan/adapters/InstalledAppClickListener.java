/*
 * Handles a tap on a row of the system apps list by opening App_info_Activity with the row's
 * details, sometimes behind an interstitial. A tap is first debounced on the adapter. Offline, it
 * only gets a toast. Online, a static counter offers an ad on every second tap. An offered ad is
 * either the preloaded AdManager.interstitialAd, subject to the AdTimingState per-window cap, or
 * one loaded on demand behind a progress dialog. AppInfoAdCallback or AppInfoAdLoader receives the
 * item and index on those paths, and failures in setting up the ad fall back to opening details
 * directly.
 */
package app.scan.adapters;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.ui.listeners.AppInfoAdCallback;
import app.ui.listeners.AppInfoAdLoader;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

/**
 * The adapter's lastClickTime is read and written by each tap, so the debounce spans every
 * listener built with the same adapter.
 */
public final class InstalledAppClickListener implements View.OnClickListener {

    public final InstalledAppsAdapter owner;
    public final SYVITIX_AppInfo appInfo;

    public InstalledAppClickListener(InstalledAppsAdapter owner, SYVITIX_AppInfo appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        // Taps within 1500 ms of the last accepted one are dropped: with the last accepted tap at
        // 10000 ms, a tap at 11200 returns and one at 11600 proceeds. The time is stored before
        // any ad work, so a tap during a slow load is also dropped.
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 1500L)
            return;
        owner.lastClickTime = SystemClock.elapsedRealtime();

        InstalledAppsAdapter adapter = owner;
        final SYVITIX_AppInfo item = appInfo;

        SYVITIX_SystemInstalledAppsActivity activity = adapter.activity;
        // The item's stored position, not the holder's current adapter position, reaches the
        // details screen and the ad callbacks as index.
        int index = item.position;
        // Offline taps only get a toast and leave backPressCount unchanged.
        if (AdManager.isNetworkAvailable(activity)) {
            // With adEnabledFlag "0" the counter is reset on every tap, so every tap lands on an even
            // count and is offered an ad.
            if (SYVITIX_SystemInstalledAppsActivity.adEnabledFlag.equalsIgnoreCase("0")) {
                SYVITIX_SystemInstalledAppsActivity.backPressCount = 0;
            }
            // an interstitial is offered on every second tap only
            if (SYVITIX_SystemInstalledAppsActivity.backPressCount % 2 == 0) {
                // Exceptions thrown while setting up or showing an ad end in the catch below,
                // which opens details without an ad.
                try {
                    // The preloaded ad is used only when one exists and fullscreenSystemApp is not
                    // "11"; when it is "11", neither ad branch runs and details open directly.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSystemApp.equalsIgnoreCase("11")) {
                        // The ad object is shared, so the callback is replaced on each tap to
                        // carry this row's item and index before show.
                        AdManager.interstitialAd.setFullScreenContentCallback(new AppInfoAdCallback(activity, item, index));
                        // At most maxShowCount ads show within intervalMillis ms of lastShownTime.
                        // For example, with 60000 and 2, a third ad 30 s into the window is
                        // skipped and details open directly.
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                AdManager.interstitialAd.show(activity);
                            } else {
                                // Cap reached inside the window: no ad is shown, a preload is
                                // requested for later, and details open at once.
                                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                                // The same seven extras are built in all four direct-open paths of
                                // this method, so a key changed in one must be changed in each.
                                Intent intent = new Intent(activity.context, App_info_Activity.class);
                                intent.putExtra("app_name", item.appName);
                                intent.putExtra("package_name", item.packageName);
                                intent.putExtra("old_version", item.oldVersion);
                                intent.putExtra("install_date", item.installDate);
                                intent.putExtra("permission", item.permission);
                                intent.putExtra("app_size", item.appSize);
                                intent.putExtra("index", index);
                                activity.startActivity(intent);
                            }
                        } else {
                            // The window has expired, so a new one starts now with a zero count
                            // before the show; this listener never increments shownCount itself.
                            AdTimingState.shownCount = 0L;
                            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                            AdManager.interstitialAd.show(activity);
                        }
                    } else if (!SYVITIX_SplashActivity.fullscreenSystemApp.equalsIgnoreCase("11")
                            && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        // There is no preloaded ad but on-demand loading is enabled, so a
                        // non-cancelable progress dialog may cover the load and is handed to
                        // AppInfoAdLoader.
                        ProgressDialog dialog = new ProgressDialog(activity);
                        dialog.setCancelable(false);
                        dialog.setMessage("Showing Ads...");
                        // The cap test here only decides whether the dialog appears; the load
                        // below runs either way.
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }
                        // fullscreenSystemApp serves as the ad unit id for this load.
                        InterstitialAd.load(activity, SYVITIX_SplashActivity.fullscreenSystemApp,
                                AdRequestFactory.createRequest(activity),
                                new AppInfoAdLoader(activity, item, index, dialog));
                    } else {
                        // No ad route is available, so a preload is requested for next time and
                        // details open directly.
                        AdManager.preloadInterstitialAd(activity.getApplicationContext());
                        Intent intent = new Intent(activity.context, App_info_Activity.class);
                        intent.putExtra("app_name", item.appName);
                        intent.putExtra("package_name", item.packageName);
                        intent.putExtra("old_version", item.oldVersion);
                        intent.putExtra("install_date", item.installDate);
                        intent.putExtra("permission", item.permission);
                        intent.putExtra("app_size", item.appSize);
                        intent.putExtra("index", index);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    AdManager.preloadInterstitialAd(activity.getApplicationContext());
                    Intent intent = new Intent(activity.context, App_info_Activity.class);
                    intent.putExtra("app_name", item.appName);
                    intent.putExtra("package_name", item.packageName);
                    intent.putExtra("old_version", item.oldVersion);
                    intent.putExtra("install_date", item.installDate);
                    intent.putExtra("permission", item.permission);
                    intent.putExtra("app_size", item.appSize);
                    intent.putExtra("index", index);
                    activity.startActivity(intent);
                }
            } else {
                // Odd count: details open with no ad and no preload request.
                Intent intent = new Intent(activity.context, App_info_Activity.class);
                intent.putExtra("app_name", item.appName);
                intent.putExtra("package_name", item.packageName);
                intent.putExtra("old_version", item.oldVersion);
                intent.putExtra("install_date", item.installDate);
                intent.putExtra("permission", item.permission);
                intent.putExtra("app_size", item.appSize);
                intent.putExtra("index", index);
                activity.startActivity(intent);
            }
            // Incremented after every online tap, whichever branch ran, so offers alternate: a
            // count of 0 offers an ad and becomes 1, the next tap opens directly and makes it 2,
            // and so on.
            SYVITIX_SystemInstalledAppsActivity.backPressCount++;
        } else {
            AdManager.showToast(activity.context, "Error checking internet connection");
        }
    }
}
