/*
 * Back button for the scan detail screen that calls onBackPressed, ignoring taps within 1500 ms of
 * the previous accepted one.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class ScanDetailBackClickListener implements View.OnClickListener {

    public final SYVITIX_ScanDetailAppsActivity activity;

    public ScanDetailBackClickListener(SYVITIX_ScanDetailAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // totalUsage is read and written here as the elapsedRealtime of the last accepted tap.
        if (SystemClock.elapsedRealtime() - activity.totalUsage < 1500) {
            return;
        }
        activity.totalUsage = SystemClock.elapsedRealtime();
        activity.onBackPressed();
    }
}
