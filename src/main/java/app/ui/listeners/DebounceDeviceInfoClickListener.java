/*
 * Debounced click handler that opens Device_Information_Activity from DeviceInfo_Activity. It
 * keeps the last accepted tap time in the activity's lastTime field and clears a counter that
 * StartMainActivity shares before it navigates.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.DeviceInfo_Activity;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class DebounceDeviceInfoClickListener implements View.OnClickListener {
    public final DeviceInfo_Activity activity;

    @Override
    public final void onClick(View view) {
        DeviceInfo_Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // A gap of at least 2000 ms is needed. elapsedRealtime keeps counting during sleep and
        // ignores wall-clock changes, so the gap stays correct across both.
        if (SystemClock.elapsedRealtime() - activity.lastTime >= 2000L) {
            activity.lastTime = SystemClock.elapsedRealtime();
            // launchCount is reset to 0 before leaving for the next screen.
            StartMainActivity.launchCount = 0;
            activity.startActivity(new Intent(activity, Device_Information_Activity.class));
        }
    }

    public DebounceDeviceInfoClickListener(DeviceInfo_Activity activity) {
        this.activity = activity;
    }
}
