/*
 * Opens the system date settings from the tools screen. Clicks are debounced by 2000 ms on the
 * screen's timestamp field, which the display and locale listeners also use, so one settings click
 * blocks all three for two seconds.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import app.util.NativeAdBinder;

public final class DateSettingsClickListener implements View.OnClickListener {
    public final Setting_Tools settingsTools;

    public DateSettingsClickListener(Setting_Tools settingsTools) {

        this.settingsTools = settingsTools;
    }

    @Override
    public final void onClick(View view) {
        Setting_Tools tools = this.settingsTools;
        Objects.requireNonNull(tools);
        // For example, with timestamp at 5000, a click at 6500 differs by 1500, which is under
        // 2000, so nothing is launched and the timestamp stays at 5000.
        if (SystemClock.elapsedRealtime() - tools.timestamp >= 2000L) {
            tools.timestamp = SystemClock.elapsedRealtime();
            // launchCount is zeroed before handing off to system settings.
            StartMainActivity.launchCount = 0;
            // Only the action string differs from the display and locale listeners. The flag and
            // "1" are passed to launchSettings unchanged, along with the activity.
            NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1", android.provider.Settings.ACTION_DATE_SETTINGS, tools);
        }
    }
}
