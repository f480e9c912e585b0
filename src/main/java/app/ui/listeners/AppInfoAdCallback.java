/*
 * Full-screen ad callback that moves the user from the installed-apps list to App_info_Activity
 * once an interstitial ends, whether it was dismissed or failed to show. On both end paths it asks
 * AdManager to preload the next interstitial before navigating. Only a dismissal raises the shared
 * AdTimingState.shownCount that limits how many ads may appear. When the ad comes on screen, it
 * clears the shared AdManager.interstitialAd reference.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class AppInfoAdCallback extends FullScreenContentCallback {

    public final SYVITIX_SystemInstalledAppsActivity activity;
    public final SYVITIX_AppInfo appInfo;
    public final int index;

    public AppInfoAdCallback(SYVITIX_SystemInstalledAppsActivity activity, SYVITIX_AppInfo appInfo, int index) {
        this.activity = activity;
        this.appInfo = appInfo;
        this.index = index;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Counts a completed view. AppInfoAdLoader compares shownCount against maxShowCount before
        // showing the next ad.
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        moveToAppInfo();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        moveToAppInfo();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // From this point, anything reading AdManager.interstitialAd finds null until something
        // assigns it again.
        AdManager.interstitialAd = null;
    }

    /**
     * Packs six appInfo fields and the list index into extras under string keys, so the receiving
     * screen has to read the same key names.
     */
    private void moveToAppInfo() {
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
