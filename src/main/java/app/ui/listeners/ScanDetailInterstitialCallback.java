/*
 * Follow-up for an interstitial loaded by ScanApksAdLoadCallback; it reads the package and version
 * strings through that owner. On dismissal or a failed show, it preloads another ad and opens
 * SYVITIX_ScanDetailAppsActivity with the same six extras the owner would send.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class ScanDetailInterstitialCallback extends FullScreenContentCallback {
    public final ScanApksAdLoadCallback owner;

    public ScanDetailInterstitialCallback(ScanApksAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a dismissed ad counts; ScanApksAdLoadCallback compares shownCount with maxShowCount.
        AdTimingState.shownCount += 1;
        // On both paths, preloading runs before startActivity and uses the application context of
        // the owner's activity.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity.appContext, SYVITIX_ScanDetailAppsActivity.class);
        intent.putExtra("status", "1");
        intent.putExtra("activity", "scan");
        intent.putExtra("package_name", owner.packageName);
        intent.putExtra("old_version", owner.oldVersion);
        intent.putExtra("new_version", owner.newVersion);
        intent.putExtra("install_time", owner.installTime);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show neither counts toward maxShowCount nor moves lastShownTime, so the next
        // load in the same window is judged on the old count.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity.appContext, SYVITIX_ScanDetailAppsActivity.class);
        intent.putExtra("status", "1");
        intent.putExtra("activity", "scan");
        intent.putExtra("package_name", owner.packageName);
        intent.putExtra("old_version", owner.oldVersion);
        intent.putExtra("new_version", owner.newVersion);
        intent.putExtra("install_time", owner.installTime);
        owner.activity.startActivity(intent);
    }

    /**
     * Unlike ScanDetailAdCallback, this leaves interstitialAd untouched when the ad shows.
     */
    @Override
    public void onAdShowedFullScreenContent() {

    }
}
