/*
 * Starts a fixed intent from App_info_Activity on click, skipping rapid repeats and setting
 * SYVITIX_SystemInstalledAppsActivity.backPressCount to zero before each launch.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;

public class DebouncedIntentClickListener implements View.OnClickListener {

	public final App_info_Activity activity;
	public final Intent intent;

	public DebouncedIntentClickListener(App_info_Activity activity, Intent intent) {

		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		// Clicks within 1500 ms of the activity's lastAdTime are dropped. For example, lastAdTime
		// 10000 and a click at 11200 gives 1200, so nothing happens.
		if (SystemClock.elapsedRealtime() - activity.lastAdTime < 1500L)
			return;
		activity.lastAdTime = SystemClock.elapsedRealtime();

		SYVITIX_SystemInstalledAppsActivity.backPressCount = 0;

		activity.startActivity(intent);
	}
}
