/*
 * Handles the full-screen events of the exit ad for App_info_Activity. Whether the ad is dismissed
 * or fails to show, it calls AdManager.preloadInterstitialAd with the application context and then
 * finishes the owner's activity, so the screen closes either way.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;

public class AppInfoFinishAdCallback extends FullScreenContentCallback {

	public final App_info_Activity.ExitAdLoader owner;
	public AppInfoFinishAdCallback(App_info_Activity.ExitAdLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
		owner.activity.finish();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
		AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
		owner.activity.finish();
	}

	/**
	 * Nothing happens when the ad appears. All work waits for dismissal or a failed show.
	 */
	@Override
	public void onAdShowedFullScreenContent() {
	}
}
