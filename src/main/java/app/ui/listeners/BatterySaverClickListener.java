/*
 * Debounced click handler on the settings-tools screen that opens the system battery saver
 * settings through NativeAdBinder.launchSettings. The time of the last accepted tap is kept in the
 * activity's timestamp field, not in this listener.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final  class BatterySaverClickListener implements View.OnClickListener {
    public final Setting_Tools activity;

    @Override
    public final void onClick(View view) {
        Setting_Tools activity = this.activity;
        Objects.requireNonNull(activity);
        // Taps less than 2000 ms after the last accepted one are ignored. For example, a tap 1500
        // ms later does nothing and does not move the stored time.
        if (SystemClock.elapsedRealtime() - activity.timestamp >= 2000L) {
            activity.timestamp = SystemClock.elapsedRealtime();
            // Resets launchCount before leaving, as DebounceDeviceInfoClickListener does.
            StartMainActivity.launchCount = 0;
            NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1", "android.settings.BATTERY_SAVER_SETTINGS", activity);
        }
    }

    public BatterySaverClickListener(Setting_Tools activity) {
        this.activity = activity;
    }
}
