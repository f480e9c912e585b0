package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

/**
 * Callback bridging interstitial life cycle callbacks with navigation.
 * Set when a permission asked for the user apps button (code 103) is denied; it opens the user
 * apps screen.
 */
public class UserAppsDeniedAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity.UserAppsAdLoader host;

    public UserAppsDeniedAdCallback(SYVITIX_SelectOptionActivity.UserAppsAdLoader host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Reset runs before the user installed apps screen starts, on both dismissal and failure.
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        host.outer.startActivity(new Intent(host.outer.selfContext, SYVITIX_UserInstalledAppsActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(host.outer.getApplicationContext());
        // A failed show still navigates, so the click always reaches the user installed apps
        // screen.
        host.outer.startActivity(new Intent(host.outer.selfContext, SYVITIX_UserInstalledAppsActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
