/*
 * Interstitial callback that sends the home screen to the CPU cooler screen once the ad ends,
 * whether the ad was dismissed or failed to show. Both paths request the next interstitial before
 * navigating, and only dismissal adds to the shared shown count. The home activity is reached
 * through the handler's owner.
 */
package app.booster.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterCpuCooler;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;
import app.ads.timing.AdTimingState;
import common.ads.AdManager;

public class HomeScreenToCpuCoolerAdCallback extends FullScreenContentCallback {
    public final BoosterHomeScreen.CpuCoolerAction.AdHandler homeItem;

    public HomeScreenToCpuCoolerAdCallback(BoosterHomeScreen.CpuCoolerAction.AdHandler homeItem) {
        this.homeItem = homeItem;
    }

    /**
     * Only a dismissed ad adds to shownCount.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        AdTimingState.shownCount += 1L;
        // The next ad is requested with the application context, so the request does not hold the
        // home activity.
        AdManager.preloadInterstitialAd(homeItem.owner.activity.getApplicationContext());
        // The home activity is not finished, so it stays on the back stack below the CPU cooler
        // screen.
        homeItem.owner.activity.startActivity(new Intent(homeItem.owner.activity, BoosterCpuCooler.class));

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        // A failed show skips the count but still preloads and navigates, so the user reaches the
        // CPU cooler screen either way.
        AdManager.preloadInterstitialAd(homeItem.owner.activity.getApplicationContext());
        homeItem.owner.activity.startActivity(new Intent(homeItem.owner.activity, BoosterCpuCooler.class));

    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
