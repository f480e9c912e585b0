/*
 * A full-screen callback that holds the package name, versions and install time itself rather than
 * through an owner. Once the interstitial is dismissed or fails to show, it preloads the next ad
 * and opens SYVITIX_ScanDetailAppsActivity with those values. Its dismissal count feeds the same
 * AdTimingState.shownCount that ScanApksAdLoadCallback checks against maxShowCount.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class ScanDetailAdCallback extends FullScreenContentCallback {
    public final SYVITIX_ScanApksActivity activity;
    public final String packageName;
    public final String oldVersion;
    public final String newVersion;
    public final String installTime;

    public ScanDetailAdCallback(
            SYVITIX_ScanApksActivity activity,
            String packageName,
            String oldVersion,
            String newVersion,
            String installTime
    ) {
        this.activity = activity;
        this.packageName = packageName;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.installTime = installTime;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // For example, shownCount 1 with maxShowCount 2 becomes 2 here, so the next load inside
        // the same window skips the ad and opens the screen directly.
        AdTimingState.shownCount += 1;
        // Preloading uses the application context, which outlives this activity, and happens
        // before the screen change.
        AdManager.preloadInterstitialAd(this.activity.getApplicationContext());
        Intent intent = new Intent(this.activity.appContext, SYVITIX_ScanDetailAppsActivity.class);
        // "status" and "activity" are fixed literals. The other four extras come from the
        // constructor and are passed on exactly as given.
        intent.putExtra("status", "1");
        intent.putExtra("activity", "scan");
        intent.putExtra("package_name", this.packageName);
        intent.putExtra("old_version", this.oldVersion);
        intent.putExtra("new_version", this.newVersion);
        intent.putExtra("install_time", this.installTime);
        this.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show does not add to shownCount, so it does not use up the window's limit.
        AdManager.preloadInterstitialAd(this.activity.getApplicationContext());
        Intent intent = new Intent(this.activity.appContext, SYVITIX_ScanDetailAppsActivity.class);
        intent.putExtra("status", "1");
        intent.putExtra("activity", "scan");
        intent.putExtra("package_name", this.packageName);
        intent.putExtra("old_version", this.oldVersion);
        intent.putExtra("new_version", this.newVersion);
        intent.putExtra("install_time", this.installTime);
        this.activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // interstitialAd is cleared as soon as the ad is on screen.
        AdManager.interstitialAd = null;
    }
}
