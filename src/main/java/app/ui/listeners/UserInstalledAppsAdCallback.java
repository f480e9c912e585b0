/*
 * Same result as UserAppsInterstitialCallback, but this callback holds
 * SYVITIX_SelectOptionActivity directly. Dismissal or a show failure preloads the next
 * interstitial and starts SYVITIX_UserInstalledAppsActivity from the activity's selfContext.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

public class UserInstalledAppsAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity activity;

    public UserInstalledAppsAdCallback(SYVITIX_SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Preloading comes before startActivity and uses the application context, which outlives
        // this screen. AdTimingState is not touched on either path.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        Intent intent = new Intent(activity.selfContext, SYVITIX_UserInstalledAppsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the same route as a dismissal, so an ad error still leads to the
        // installed apps list.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        Intent intent = new Intent(activity.selfContext, SYVITIX_UserInstalledAppsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // interstitialAd is cleared when the ad appears, unlike UserAppsInterstitialCallback, which
        // leaves it as is.
        AdManager.interstitialAd = null;
    }
}
