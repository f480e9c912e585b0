/*
 * Finishes a usage-row tap started by AppUsageClickListener. When the interstitial is dismissed or
 * fails to show, it starts the next preload and opens SYVITIX_ScanDetailAppsActivity for that
 * listener's package, with a shared-element transition from the row's icon.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class UsageDetailAdCallback extends FullScreenContentCallback {
    public final AppUsageClickListener listener;

    public UsageDetailAdCallback(AppUsageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // For example, with maxShowCount 3 and shownCount 2, this dismissal makes it 3, and
        // AppUsageClickListener then skips the ad for later taps until the interval resets.
        AdTimingState.shownCount++;

        AdManager.preloadInterstitialAd(listener.parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(listener.parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", listener.appInfo.packageName);
        i.putExtra("day", listener.parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        // Request code 1 returns the detail screen's result to the usage activity; the "profile"
        // transition name pairs the row's appIconView with the new screen.
        listener.parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(listener.parent.adapter.activity, listener.parent.appIconView, "profile").toBundle());
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(listener.parent.adapter.activity.getApplicationContext());

        // Uses the same extras as a dismissal: "usage" as the source, the package name, listLimit
        // as the day value, and status "0".
        Intent i = new Intent(listener.parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", listener.appInfo.packageName);
        i.putExtra("day", listener.parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        listener.parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(listener.parent.adapter.activity, listener.parent.appIconView, "profile").toBundle());
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
