/*
 * Starts StartMainActivity from SYVITIX_MainActivity with a 1.5-second debounce stored in the
 * activity's lastClickTime, a field ShareAppClickListener also uses.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

/**
 * Opens {@code StartMainActivity} from {@code SYVITIX_MainActivity}, ignoring clicks
 * within 1.5 s of the last one.
 */
public class MainStartClickListener implements View.OnClickListener {
    private final SYVITIX_MainActivity activity;

    public MainStartClickListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.startActivity(new Intent(activity.context, StartMainActivity.class));
        // Resets the static launch counter each time StartMainActivity is opened from here.
        StartMainActivity.launchCount = 0;
    }
}
