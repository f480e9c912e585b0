/*
 * Opens SYVITIX_NotificationSettingActivity from DeviceInfo_Activity, ignoring clicks that come
 * within 2000 ms of the last accepted one, as tracked in the activity's lastTime.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.DeviceInfo_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class NotificationSettingClickListener implements View.OnClickListener {
    public final DeviceInfo_Activity activity;

    public NotificationSettingClickListener(DeviceInfo_Activity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - this.activity.lastTime >= 2000) {
            this.activity.lastTime = SystemClock.elapsedRealtime();
            // Each accepted click resets the static launch counter before the new screen starts;
            // debounced clicks leave it unchanged.
            StartMainActivity.launchCount = 0;
            this.activity.startActivity(new Intent(this.activity, SYVITIX_NotificationSettingActivity.class));
        }
    }
}
