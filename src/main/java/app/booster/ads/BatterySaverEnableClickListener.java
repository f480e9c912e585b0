/*
 * Turns the battery saver on from its dialog. It saves the current brightness, marks the saver on
 * and turns Wi-Fi off, and turns Bluetooth off when permitted. It then lowers brightness, shortens
 * the screen timeout, disables sound effects and vibration, and closes the dialog. The prior
 * brightness is kept both in the activity's savedBrightness field and in a string preference.
 */
package app.booster.ads;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import common.ads.AdManager;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public final class BatterySaverEnableClickListener implements View.OnClickListener{
    public final BoosterBatterySaver saver;
    public final Dialog dialog;
    public BatterySaverEnableClickListener(BoosterBatterySaver saver, Dialog dialog) {
        this.saver=saver;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View v) {
        BoosterBatterySaver saver=this.saver;
        Dialog dialog=this.dialog;
        try {
            // Manual mode is set first so that automatic brightness does not override the fixed
            // level written below. Writing Settings.System needs the app to be allowed to modify
            // system settings.
            Settings.System.putInt(
                    saver.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            //Get the current system brightness
            int brightness = Settings.System.getInt(
                    saver.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // The level is captured before it is overwritten and is stored as text, so a level of
            // 128 is saved as "128".
            saver.savedBrightness = brightness;

            AdManager.putPref(saver.getApplicationContext(),"brightnessforbatsave",String.valueOf(saver.savedBrightness));
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
            // The dialog closes here but the method keeps going, so the saver is still marked on
            // and the later settings still change without a saved brightness.
            dialog.cancel();
        }
        AdManager.putPref(saver.getApplicationContext(),"BatterySaver","on");
        WifiManager wifiManager =
                (WifiManager) saver.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        BluetoothAdapter bluetoothAdapter =
                BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // Without BLUETOOTH_CONNECT Bluetooth stays on, and the settings below still change.
            if (ContextCompat.checkSelfPermission(saver, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED) {
                bluetoothAdapter.disable();
            }
        }

        // Brightness 10 sits near the bottom of the 0-255 range. The timeout is in milliseconds,
        // so 5000 turns the screen off after 5 seconds idle.
        Settings.System.putInt(saver.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
        Settings.System.putInt(saver.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 5000);
        int soundSettings=0;
        Settings.System.putInt(
                saver.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, soundSettings);
        int vibrate=0;
        // Writing 0 turns vibration off through the raw vibrate_on key, just as 0 turned sound
        // effects off above.
        Settings.System.putInt(saver.getContentResolver(), "vibrate_on", vibrate);

        dialog.cancel();
    }
}
