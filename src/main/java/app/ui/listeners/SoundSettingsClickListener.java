/*
 * Click listener on the Setting_Tools screen that opens the system sound settings through
 * NativeAdBinder.launchSettings. Taps within 2000 ms of the activity's timestamp are ignored.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class SoundSettingsClickListener implements View.OnClickListener {
    public final Setting_Tools settingsActivity;

    @Override
    public final void onClick(View v) {
        Setting_Tools setting_Tools = this.settingsActivity;
        Objects.requireNonNull(setting_Tools);
        // Uses a 2000 ms window, longer than the main screen's 1500 ms. For example, a tap 1999 ms
        // after the last accepted one is dropped.
        if (SystemClock.elapsedRealtime() - setting_Tools.timestamp < 2000) {
            return;
        }
        setting_Tools.timestamp = SystemClock.elapsedRealtime();
        // launchCount goes back to 0 before the system sound settings open.
        StartMainActivity.launchCount = 0;
        // Passes the splash screen's appOpenSettingToolsFlag, the string "1", the platform sound
        // settings action and this settings activity to NativeAdBinder.launchSettings.
        NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1", "android.settings.SOUND_SETTINGS", setting_Tools);
    }

    public SoundSettingsClickListener(Setting_Tools setting_Tools) {
        this.settingsActivity = setting_Tools;
    }
}
