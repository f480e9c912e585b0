/*
 * Opens the hardware keyboard settings from Setting_Tools. Clicks within 2000 ms of
 * tools.timestamp are ignored, and each accepted click resets StartMainActivity.launchCount before
 * handing the app-open flag, "1" and the settings action to NativeAdBinder.launchSettings.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.Setting_Tools;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public final class SettingToolsKeyboardClickListener implements View.OnClickListener {
    public final Setting_Tools tools;

    public SettingToolsKeyboardClickListener(Setting_Tools settingTools) {
        this.tools = settingTools;
    }

    public final void onClick(View view) {
        if (SystemClock.elapsedRealtime() - this.tools.timestamp >= 2000) {
            this.tools.timestamp = SystemClock.elapsedRealtime();
            StartMainActivity.launchCount = 0;
            // The action string is the platform intent action for the hardware keyboard settings
            // screen.
            NativeAdBinder.launchSettings(SYVITIX_SplashActivity.appOpenSettingToolsFlag, "1", "android.settings.HARD_KEYBOARD_SETTINGS", this.tools);
        }
    }
}
