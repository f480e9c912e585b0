/*
 * Opens SYVITIX_UserInstalledAppsActivity from the select-option screen with the same steps as the
 * apps-usage button: a debounce, a permission check and an ad offer on every other click. A
 * preloaded ad is tried first, then an on-demand load behind a progress dialog, then a direct
 * start. Ad events are handled by UserInstalledAppsAdCallback and InstalledAppsAdLoader. Missing
 * permissions lead to requestStoragePermissions(103).
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.request.AdRequestFactory;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class UserAppsNavigationClickListener implements View.OnClickListener {

	public final SYVITIX_SelectOptionActivity activity;

	public UserAppsNavigationClickListener(SYVITIX_SelectOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// This is cleared before the debounce check, so even ignored clicks reset it.
		StartMainActivity.launchCount = 0;

		if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500L) return;
		activity.lastClickTime = SystemClock.elapsedRealtime();

		if (activity.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
			// adResetFlag "0" keeps adCounter at 0, so every click can show an ad. Otherwise
			// counters 0, 2 and 4 offer an ad and 1 and 3 skip it.
			if (SYVITIX_SelectOptionActivity.adResetFlag.equalsIgnoreCase("0")) {
				SYVITIX_SelectOptionActivity.adCounter = 0;
			}
			// an ad is offered on every other click
			if (SYVITIX_SelectOptionActivity.adCounter % 2 == 0) {
				try {
					if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
						AdManager.interstitialAd.setFullScreenContentCallback(new UserInstalledAppsAdCallback(activity));
						AdManager.interstitialAd.show(activity);
					} else {
						if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
							ProgressDialog progressDialog = new ProgressDialog(activity);
							progressDialog.setCancelable(false);
							progressDialog.setMessage("Showing Ads...");
							progressDialog.show();
							// The loader receives the activity and the progress dialog it must
							// deal with.
							InterstitialAd.load(activity, SYVITIX_SplashActivity.fullscreenSelectOption, AdRequestFactory.createRequest(activity), new InstalledAppsAdLoader(activity, progressDialog));
						} else {
							// With neither a preloaded ad nor an allowed load, it refills through
							// preloadInterstitialAd and goes straight to the screen.
							AdManager.preloadInterstitialAd(activity.getApplicationContext());
							activity.startActivity(new Intent(activity.selfContext, SYVITIX_UserInstalledAppsActivity.class));
						}
					}
				} catch (Exception e) {
					// Any exception while showing or loading still ends on the installed-apps
					// screen.
					AdManager.preloadInterstitialAd(activity.getApplicationContext());
					activity.startActivity(new Intent(activity.selfContext, SYVITIX_UserInstalledAppsActivity.class));
				}
			} else {
				activity.startActivity(new Intent(activity.selfContext, SYVITIX_UserInstalledAppsActivity.class));
			}
			SYVITIX_SelectOptionActivity.adCounter++;
		} else {
			activity.requestStoragePermissions(103);
		}
	}
}
