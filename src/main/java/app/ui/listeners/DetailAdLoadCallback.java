/*
 * Load callback for the interstitial shown before an app's detail screen opens from
 * SYVITIX_UserInstalledAppsActivity. On load it attaches DetailInterstitialCallback. It then reads
 * the shared AdTimingState counters to decide whether to show the ad or skip it. On a failed load
 * it opens SYVITIX_DetailOfAppsActivity at once. The detail intent carries the app's name,
 * package, old version, install date, permission, size and list index. The progress dialog it was
 * given is dismissed on both callbacks.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;

public class DetailAdLoadCallback extends InterstitialAdLoadCallback {

	/**
	 * Progress dialog shown by the caller while the ad loads. Both callbacks dismiss it only if it
	 * is still showing.
	 */
	public final ProgressDialog dialog;
	public final SYVITIX_UserInstalledAppsActivity activity;
	public final SYVITIX_AppInfo info;
	/**
	 * Position of the app in the list, forwarded as the index extra.
	 */
	public final int index;

	public DetailAdLoadCallback(SYVITIX_UserInstalledAppsActivity activity, SYVITIX_AppInfo info, int index, ProgressDialog dialog) {
		this.activity = activity;
		this.info = info;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
		// The callback is attached before any show call. DetailInterstitialCallback receives this
		// loader, which holds the activity, the app info and the index.
		interstitialAd.setFullScreenContentCallback(new DetailInterstitialCallback(this));
		long now = SystemClock.elapsedRealtime();
		// within the time window only a limited number of ads is shown
		if (now - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
			// Inside the window, an ad is shown only while shownCount is below maxShowCount. Once the
			// cap is hit, the loaded ad is dropped unshown and the detail screen opens directly.
			if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
				interstitialAd.show(activity);
			} else {
				AdManager.preloadInterstitialAd(activity.getApplicationContext());
				Intent intent = new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class);
				intent.putExtra("app_name", info.appName);
				intent.putExtra("package_name", info.packageName);
				intent.putExtra("old_version", info.oldVersion);
				intent.putExtra("install_date", info.installDate);
				intent.putExtra("permission", info.permission);
				intent.putExtra("app_size", info.appSize);
				intent.putExtra("index", index);
				activity.startActivity(intent);
			}
		} else {
			// Outside the window a new one starts: the count resets and lastShownTime becomes now,
			// so the ad is shown. For example, with intervalMillis 60000, a last show at 0 and now
			// 70000, this branch runs.
			AdTimingState.shownCount = 0;
			AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
			interstitialAd.show(activity);
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		AdManager.preloadInterstitialAd(activity.getApplicationContext());
		Intent intent = new Intent(activity.context, SYVITIX_DetailOfAppsActivity.class);
		intent.putExtra("app_name", info.appName);
		intent.putExtra("package_name", info.packageName);
		intent.putExtra("old_version", info.oldVersion);
		intent.putExtra("install_date", info.installDate);
		intent.putExtra("permission", info.permission);
		intent.putExtra("app_size", info.appSize);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}
}
