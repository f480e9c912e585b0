package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;

/**
 * Ad callback for an interstitial loaded through ScanAdLoadCallback. A failed show and a dismissal
 * both open the scan screen, so the user always continues.
 */
public class ScanApksInterstitialCallback extends FullScreenContentCallback {
    public final ScanAdLoadCallback holder;
    public ScanApksInterstitialCallback(ScanAdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError AdError) {
        c.b0.s.b0(holder.activity.getApplicationContext());
        holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_ScanApksActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        c.b0.s.b0(holder.activity.getApplicationContext());
        holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_ScanApksActivity.class));
    }
}
