/*
 * Full-screen callback that AppInfoAdLoader attaches to each interstitial it shows; it completes
 * the trip to the app details screen once the ad is over. Its only state is the loader, from which
 * it reads the activity, the app record and the list index. A dismissal raises the shared
 * shownCount before navigating and a failed show does not. Both paths request the next
 * interstitial first.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class AppInfoFallbackAdCallback extends FullScreenContentCallback {

    public final AppInfoAdLoader loader;

    public AppInfoFallbackAdCallback(AppInfoAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissal is counted. AppInfoAdLoader compares this count against maxShowCount.
        AdTimingState.shownCount++;
        AdManager.preloadInterstitialAd(loader.activity.getApplicationContext());
        moveToAppInfo(loader);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show is not counted, so it does not use up the cap that AppInfoAdLoader checks.
        AdManager.preloadInterstitialAd(loader.activity.getApplicationContext());
        moveToAppInfo(loader);
    }

    /**
     * Left empty: unlike AppInfoAdCallback, this callback leaves AdManager.interstitialAd
     * untouched when the ad appears.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * Builds the same extras, under the same keys, as AppInfoAdLoader's direct navigation, so the
     * details screen receives identical data whichever path ran.
     */
    private void moveToAppInfo(AppInfoAdLoader loader) {
        SYVITIX_AppInfo appInfo = loader.appInfo;
        Intent intent = new Intent(loader.activity.context, App_info_Activity.class);
        intent.putExtra("app_name", appInfo.appName);
        intent.putExtra("package_name", appInfo.packageName);
        intent.putExtra("old_version", appInfo.oldVersion);
        intent.putExtra("install_date", appInfo.installDate);
        intent.putExtra("permission", appInfo.permission);
        intent.putExtra("app_size", appInfo.appSize);
        intent.putExtra("index", loader.index);
        loader.activity.startActivity(intent);
    }
}
