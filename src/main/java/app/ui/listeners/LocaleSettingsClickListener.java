/*
 * Opens the system locale settings from the tools screen. Clicks are debounced by 2000 ms on the
 * same timestamp field the date and display listeners write, so the three buttons share one wait.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import app.util.NativeAdBinder;

public final class LocaleSettingsClickListener implements View.OnClickListener {
    public final Setting_Tools settingsTools;

    public LocaleSettingsClickListener(Setting_Tools settingsTools) {

        this.settingsTools = settingsTools;
    }

    @Override
    public final void onClick(View view) {
        Setting_Tools tools = this.settingsTools;
        Objects.requireNonNull(tools);
        // For example, with timestamp at 3000, a click at 4200 differs by 1200 and does nothing. A
        // click at 5100 differs by 2100 and goes on to launch.
        if (SystemClock.elapsedRealtime() - tools.timestamp >= 2000L) {
            tools.timestamp = SystemClock.elapsedRealtime();
            // launchCount is zeroed before handing off to system settings.
            StartMainActivity.launchCount = 0;
            // This line differs from the other two settings listeners only in
            // ACTION_LOCALE_SETTINGS. The splash flag and "1" are forwarded as they are.
            NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1", android.provider.Settings.ACTION_LOCALE_SETTINGS, tools);
        }
    }
}
