/*
 * Handles the full-screen events of the back-press ad for SYVITIX_UserInstalledAppsActivity. A
 * dismissed ad adds one to AdTimingState.shownCount. Both dismissal and a failed show call
 * AdManager.preloadInterstitialAd and finish the activity.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

public class UserAppsFinishAdCallback extends FullScreenContentCallback {

	public final SYVITIX_UserInstalledAppsActivity.BackPressAdLoader owner;
	public UserAppsFinishAdCallback(SYVITIX_UserInstalledAppsActivity.BackPressAdLoader owner) {
		this.owner = owner;
	}


	@Override
	public void onAdDismissedFullScreenContent() {
		// Only a dismissal counts toward the cap that DetailAdLoadCallback reads. A failed show
		// leaves shownCount unchanged.
		AdTimingState.shownCount++;
		AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
		owner.activity.finish();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
		AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
		owner.activity.finish();
	}

	@Override
	public void onAdShowedFullScreenContent() {
	}
}
