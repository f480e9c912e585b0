/*
 * Follows the already loaded AdManager interstitial that SelectOptionClickListener shows. It opens
 * SYVITIX_ScanApksActivity when the ad fails to show or is dismissed, preloading a replacement
 * each time.
 */
package app.ui.listeners;

import common.ads.AdManager;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

public class ScanApksPreloadedAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity activity;

    public ScanApksPreloadedAdCallback(SYVITIX_SelectOptionActivity selectOptionActivity) {
        this.activity = selectOptionActivity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError AdError) {
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_ScanApksActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the shared reference once the ad is up makes SelectOptionClickListener's null
        // check fall through to its load or direct-navigation branches until a preload fills it
        // again.
        AdManager.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The next interstitial is requested before navigating, so it can be ready by the
        // following alternate tap.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_ScanApksActivity.class));
    }
}
