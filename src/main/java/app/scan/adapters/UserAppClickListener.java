/*
 * Follows the same tap flow as the system apps list, but opens SYVITIX_DetailOfAppsActivity and
 * hands the item and index to DetailAdCallback or DetailAdLoadCallback. Two debounces run in turn,
 * 2000 ms on the adapter and 1500 ms on the activity's lastAdShownTime, before a connectivity
 * check. Online taps share the static backPressCount, AdTimingState's window cap and the preloaded
 * AdManager.interstitialAd with the other ad paths. fullscreenUserInstall gates the ad branches
 * and names the unit loaded on demand.
 */
package app.scan.adapters;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.ui.listeners.DetailAdCallback;
import app.ui.listeners.DetailAdLoadCallback;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

/**
 * Opens SYVITIX_DetailOfAppsActivity for a tapped user app. On alternate taps, when ads are
 * allowed, an interstitial is shown first.
 */
public final class UserAppClickListener implements View.OnClickListener {

    /**
     * lastClickTime on this adapter is also written by the share, row and item listeners, so a
     * share tap blocks a detail tap for 2000 ms.
     */
    public final AppListAdapter owner;
    public final SYVITIX_AppInfo appInfo;

    public UserAppClickListener(AppListAdapter owner, SYVITIX_AppInfo appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 2000L)
            return;
        owner.lastClickTime = SystemClock.elapsedRealtime();

        AppListAdapter adapter = owner;
        final SYVITIX_AppInfo item = appInfo;

        SYVITIX_UserInstalledAppsActivity activity = adapter.activity;
        int index = item.position;
        // This second gate runs after the adapter time is already stored, so a tap rejected here
        // still restarts the 2000 ms window. For example, with lastAdShownTime at 5000 ms, a tap
        // at 6000 returns here, and the next tap must wait until 8000.
        if (SystemClock.elapsedRealtime() - activity.lastAdShownTime < 1500L)
            return;
        activity.lastAdShownTime = SystemClock.elapsedRealtime();
        // Stays false if the check throws, which routes the tap to the toast.
        boolean connected = false;
        try {
            connected = AdManager.isNetworkAvailable(activity);
        } catch (Exception e) {
            // a failed check counts as offline
        }
        if (connected) {
            // With adEnabledFlag "0" the counter is reset on every tap, so every tap is offered an ad.
            // SYVITIX_DetailOfAppsActivity's click listener also resets it to 0.
            if (SYVITIX_UserInstalledAppsActivity.adEnabledFlag.equalsIgnoreCase("0")) {
                SYVITIX_UserInstalledAppsActivity.backPressCount = 0;
            }
            // an interstitial is offered on every second tap only
            if (SYVITIX_UserInstalledAppsActivity.backPressCount % 2 == 0) {
                try {
                    // The preloaded ad is used only when one exists and fullscreenUserInstall is
                    // not "11"; with "11" both ad branches are skipped and details open directly.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenUserInstall.equalsIgnoreCase("11")) {
                        // Replaces the callback on the shared ad object so its outcome carries
                        // this row's item and index.
                        AdManager.interstitialAd.setFullScreenContentCallback(new DetailAdCallback(activity, item, index));
                        // At most maxShowCount ads show within intervalMillis ms of lastShownTime.
                        // For example, with 60000 and 2, a third ad 30 s in is skipped and details
                        // open directly.
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                AdManager.interstitialAd.show(activity);
                            } else {
                                // The cap is reached in the current window, so the ad is skipped,
                                // a preload is requested and details open.
                                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                                // These seven extras repeat in four direct-open paths here, so
                                // their keys must stay identical.
                                Intent intent = new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class);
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
                            // The window has expired, so a new window starts now at count 0 before
                            // the show; the count is not raised here.
                            AdTimingState.shownCount = 0L;
                            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                            AdManager.interstitialAd.show(activity);
                        }
                    } else if (!SYVITIX_SplashActivity.fullscreenUserInstall.equalsIgnoreCase("11")
                            && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        // There is no preloaded ad and adsLoadingFlagAll is "1", so the
                        // non-cancelable dialog goes to DetailAdLoadCallback along with the item.
                        ProgressDialog dialog = new ProgressDialog(activity);
                        dialog.setCancelable(false);
                        dialog.setMessage("Showing Ads...");
                        // The cap only decides whether the dialog is shown; the load runs either
                        // way. For example, with a cap of 3, a fourth tap within the window loads
                        // with no dialog visible.
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }
                        // fullscreenUserInstall doubles as the ad unit id for the load.
                        InterstitialAd.load(activity, SYVITIX_SplashActivity.fullscreenUserInstall,
                                AdRequestFactory.createRequest(activity),
                                new DetailAdLoadCallback(activity, item, index, dialog));
                    } else {
                        // No ad route is available, so a preload is requested for next time and
                        // details open.
                        AdManager.preloadInterstitialAd(activity.getApplicationContext());
                        Intent intent = new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class);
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
                    // Exceptions thrown while setting up or showing the ad end here; failures
                    // reported later through callbacks do not.
                    AdManager.preloadInterstitialAd(activity.getApplicationContext());
                    Intent intent = new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class);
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
                // Odd count: details open directly, with no preload request.
                Intent intent = new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class);
                intent.putExtra("app_name", item.appName);
                intent.putExtra("package_name", item.packageName);
                intent.putExtra("old_version", item.oldVersion);
                intent.putExtra("install_date", item.installDate);
                intent.putExtra("permission", item.permission);
                intent.putExtra("app_size", item.appSize);
                intent.putExtra("index", index);
                activity.startActivity(intent);
            }
            // Runs after every online tap that passed both gates, so offers fall on counts 0, 2, 4
            // and so on; offline taps do not advance it.
            SYVITIX_UserInstalledAppsActivity.backPressCount++;
        } else {
            AdManager.showToast(activity.context, "Error checking internet connection");
        }
    }
}
