/*
 * On dismissal or a failed show of an interstitial, preloads another ad and opens
 * SYVITIX_UserInstalledAppsActivity from the owner's activity through its selfContext. Either way
 * the user reaches the same screen.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

public class UserAppsInterstitialCallback extends FullScreenContentCallback {
    public final InstalledAppsAdLoader owner;

    public UserAppsInterstitialCallback(InstalledAppsAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Unlike the scan callbacks, neither path here changes AdTimingState.shownCount, so these
        // ads do not count toward the scan window's limit.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity.selfContext, SYVITIX_UserInstalledAppsActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity.selfContext, SYVITIX_UserInstalledAppsActivity.class);
        owner.activity.startActivity(intent);
    }

    /**
     * Nothing happens on show, and AdManager.interstitialAd is not cleared here.
     */
    @Override
    public void onAdShowedFullScreenContent() {

    }
}
