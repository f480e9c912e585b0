/*
 * Calls SYVITIX_ScanApksActivity.onBackPressed, debounced by the activity's lastTime field.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;

/**
 * Goes back from {@code SYVITIX_ScanApksActivity}, ignoring clicks within 1.5 s of
 * the last one.
 */
public class ScanBackClickListener implements View.OnClickListener {
    private final SYVITIX_ScanApksActivity activity;

    public ScanBackClickListener(SYVITIX_ScanApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 1500 ms apart collapse into one. For example, lastTime 8000 and now
        // 9000 means the click is ignored.
        if (SystemClock.elapsedRealtime() - activity.lastTime < 1500) return;
        activity.lastTime = SystemClock.elapsedRealtime();
        activity.onBackPressed();
    }
}
