/*
 * Follows one full-screen interstitial shown from the user-installed apps list. Whether the ad
 * fails to show or is dismissed, it preloads the next interstitial and opens
 * SYVITIX_DetailOfAppsActivity for the tapped app. The app's fields and its list index travel as
 * intent extras under the same keys in both branches, so the detail screen sees identical data
 * either way. Only a dismissed ad adds to AdTimingState.shownCount.
 */
package app.ui.listeners;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class DetailAdCallback extends FullScreenContentCallback {
    public final SYVITIX_UserInstalledAppsActivity activity;
    public final SYVITIX_AppInfo appInfo;
    /**
     * Position of the tapped app in the list, passed on unchanged as the index extra.
     */
    public final int index;

    public DetailAdCallback(SYVITIX_UserInstalledAppsActivity host, SYVITIX_AppInfo appInfo, int index) {
        this.activity = host;
        this.appInfo = appInfo;
        this.index = index;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError AdError) {
        // A failed show is not counted in shownCount; the user still reaches the detail screen.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class)
                .putExtra("app_name", appInfo.appName)
                .putExtra("package_name", appInfo.packageName)
                .putExtra("old_version", appInfo.oldVersion)
                .putExtra("install_date", appInfo.installDate)
                .putExtra("permission", appInfo.permission)
                .putExtra("app_size", appInfo.appSize)
                .putExtra("index", index));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the shared interstitial once it is on screen makes later null checks on
        // AdManager.interstitialAd skip it until preloadInterstitialAd supplies a new one.
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The count is raised before navigating, and only on this path.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class)
                .putExtra("app_name", appInfo.appName)
                .putExtra("package_name", appInfo.packageName)
                .putExtra("old_version", appInfo.oldVersion)
                .putExtra("install_date", appInfo.installDate)
                .putExtra("permission", appInfo.permission)
                .putExtra("app_size", appInfo.appSize).putExtra("index", index));
    }
}
