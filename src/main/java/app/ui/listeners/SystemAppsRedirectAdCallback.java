/*
 * Its only state is the loader, through which it reaches the option activity. Unlike
 * SelectOptionAdCallback, it leaves AdManager.interstitialAd unchanged when the ad appears, and
 * neither end path changes shownCount.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

/**
 * Set by SystemAppsAdLoader. Opens the system apps screen after the ad closes or fails to show,
 * without touching shownCount.
 */
public class SystemAppsRedirectAdCallback extends FullScreenContentCallback {

    public final SystemAppsAdLoader loader;

    public SystemAppsRedirectAdCallback(SystemAppsAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.preloadInterstitialAd(loader.activity.getApplicationContext());
        moveToSystemApps(loader);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(loader.activity.getApplicationContext());
        moveToSystemApps(loader);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    /**
     * Uses the option activity's selfContext for the intent, the same way SystemAppsAdLoader's
     * failure path does.
     */
    private void moveToSystemApps(SystemAppsAdLoader loader) {
        loader.activity.startActivity(new Intent(loader.activity.selfContext, SYVITIX_SystemInstalledAppsActivity.class));
    }
}
