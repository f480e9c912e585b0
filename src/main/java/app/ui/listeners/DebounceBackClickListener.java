/*
 * Back-button click handler for the app info screen that calls onBackPressed at most once per 1500
 * ms, timing taps with the activity's lastAdTime field.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;

public final class DebounceBackClickListener implements View.OnClickListener {
    public final App_info_Activity activity;

    @Override
    public final void onClick(View view) {
        App_info_Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // Only accepted taps move the stored time: a tap 1000 ms after an accepted one is dropped,
        // and one 1600 ms after it goes through.
        if (SystemClock.elapsedRealtime() - activity.lastAdTime >= 1500L) {
            activity.lastAdTime = SystemClock.elapsedRealtime();
            activity.onBackPressed();
        }
    }

    public DebounceBackClickListener(App_info_Activity activity) {
        this.activity = activity;
    }
}
