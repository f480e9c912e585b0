/*
 * Opens SYVITIX_ScanApksActivity after an interstitial handled through a ScanAdLoadCallback
 * holder, whether the ad fails to show or is dismissed. It preloads the next interstitial first.
 */
package app.ui.listeners;

import common.ads.AdManager;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;

public class ScanApksInterstitialCallback extends FullScreenContentCallback {
    public final ScanAdLoadCallback holder;
    public ScanApksInterstitialCallback(ScanAdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError AdError) {
        // The holder's activity supplies both the application context for preloading and
        // selfContext as the intent's source.
        AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
        holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_ScanApksActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Dismissal only preloads and navigates; AdTimingState.shownCount is not touched here.
        AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
        holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_ScanApksActivity.class));
    }
}
