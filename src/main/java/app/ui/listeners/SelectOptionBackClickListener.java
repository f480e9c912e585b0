/*
 * Sends back-button taps on the select-option screen to the activity's onBackPressed and drops
 * taps that come less than 1500 ms after the last accepted one.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Back button handler for the select-option screen.
 */
public final class SelectOptionBackClickListener implements android.view.View.OnClickListener {

	public final SYVITIX_SelectOptionActivity activity;

	public SelectOptionBackClickListener(SYVITIX_SelectOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// custom debounce
		if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 1500L) {
			// The stamp moves only when a tap passes. Taps every 500 ms therefore give one back
			// press at 0 ms and the next at 1500 ms.
			activity.lastClickTime = SystemClock.elapsedRealtime();
			activity.onBackPressed();
		}
	}
}
