package app.ui.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Once the interstitial ends, whether it was dismissed or never shown, the user moves on to
 * SYVITIX_ScanApksActivity, so the scan never waits on the ad.
 * Set when the select-option screen comes back from the usage access settings for the scan
 * (code 301).
 */
public class ScanApksUsageAccessAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity.ScanApksAdLoadCallback host;

    public ScanApksUsageAccessAdCallback(SYVITIX_SelectOptionActivity.ScanApksAdLoadCallback host) { this.host = host; }

    /**
     * Starts loading the next interstitial before leaving, so a later tap has one ready.
     */
    @Override public void onAdDismissedFullScreenContent() {
        AdManager.preloadInterstitialAd(host.activity.getApplicationContext());
        host.activity.startActivity(new Intent(host.activity.selfContext, SYVITIX_ScanApksActivity.class));
    }
    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
        AdManager.preloadInterstitialAd(host.activity.getApplicationContext());
        host.activity.startActivity(new Intent(host.activity.selfContext, SYVITIX_ScanApksActivity.class));
    }
    @Override public void onAdShowedFullScreenContent() {}
}
