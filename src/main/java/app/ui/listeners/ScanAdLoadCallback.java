/*
 * Load callback for the interstitial shown before SYVITIX_ScanApksActivity opens from
 * SYVITIX_SelectOptionActivity. A loaded ad is shown at once with ScanApksInterstitialCallback
 * attached. A failed load skips the ad, calls AdManager.preloadInterstitialAd and starts the scan
 * screen directly.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

public class ScanAdLoadCallback extends InterstitialAdLoadCallback {

	public final ProgressDialog dialog;
	public final SYVITIX_SelectOptionActivity activity;

	public ScanAdLoadCallback(SYVITIX_SelectOptionActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
		interstitialAd.setFullScreenContentCallback(new ScanApksInterstitialCallback(this));
		interstitialAd.show(activity);
		// The progress dialog is closed after show is called, and only if it is still visible.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
		// The dialog is closed first, then the scan screen starts. No ad is involved on this path.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		AdManager.preloadInterstitialAd(activity.getApplicationContext());
		activity.startActivity(new Intent(activity.selfContext, SYVITIX_ScanApksActivity.class));
	}
}
