/*
 * Performs the same detail-screen hand-off as DetailAdCallback, but reads the host activity, app
 * info and index from the DetailAdLoadCallback passed in. On a failed show or a dismissal it
 * preloads the next interstitial and opens SYVITIX_DetailOfAppsActivity with the app's fields as
 * extras. Only dismissal raises AdTimingState.shownCount.
 */
package app.ui.listeners;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

public class DetailInterstitialCallback extends FullScreenContentCallback {
    /**
     * The holder's activity, info and index are read each time a callback fires, not copied when
     * this object is built.
     */
    public final DetailAdLoadCallback holder;
    public DetailInterstitialCallback(DetailAdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
        holder.activity.startActivity(new Intent(holder.activity.context, SYVITIX_DetailOfAppsActivity.class)
                .putExtra("app_name", holder.info.appName)
                .putExtra("package_name", holder.info.packageName)
                .putExtra("old_version", holder.info.oldVersion)
                .putExtra("install_date", holder.info.installDate)
                .putExtra("permission", holder.info.permission)
                .putExtra("app_size",holder.info.appSize)
                .putExtra("index", holder.index));
    }

    /**
     * Nothing happens when the ad appears; navigation waits for the ad to fail or be dismissed.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissed ad is counted; the failure path leaves shownCount unchanged.
        AdTimingState.shownCount += 1L;
        AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
        holder.activity.startActivity(new Intent(holder.activity.context, SYVITIX_DetailOfAppsActivity.class)
                .putExtra("app_name", holder.info.appName)
                .putExtra("package_name", holder.info.packageName)
                .putExtra("old_version", holder.info.oldVersion)
                .putExtra("install_date", holder.info.installDate)
                .putExtra("permission", holder.info.permission)
                .putExtra("app_size",holder.info.appSize)
                .putExtra("index", holder.index));
    }
}
