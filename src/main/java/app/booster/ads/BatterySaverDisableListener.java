package app.booster.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import common.ads.AdManager;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

/**
 * Confirm button for turning battery saver off: records the state, restores the remembered
 * brightness and sets the other settings back to fixed values.
 */
public final class BatterySaverDisableListener implements View.OnClickListener {

    public BatterySaverDisableListener(BoosterBatterySaver owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onClick(View view) {
        dialog.cancel();
        AdManager.putPref(owner.getApplicationContext(), "BatterySaver", "off");

        String b_b_s = AdManager.getPref(owner.getApplicationContext(), "brightnessforbatsave", String.valueOf(owner.savedBrightness));
        // Settings.System writes need the write-settings permission granted, or they throw
        // SecurityException. The brightness saved when battery saver was turned on (0–255) comes back.
        Settings.System.putInt(owner.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Integer.parseInt(b_b_s));

        // 2 * 60000 ms is a two-minute screen-off timeout.
        Settings.System.putInt(owner.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 2 * 60000);

        Settings.System.putInt(owner.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1 );

        Settings.System.putInt(owner.getContentResolver(), Settings.System.VIBRATE_ON, 1 );

        WifiManager wifiManager = (WifiManager) owner.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // From Android 10, setWifiEnabled has no effect for ordinary apps and returns false.
        wifiManager.setWifiEnabled(true);

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth.
        if(mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()){
            // Bluetooth is switched on only when it is off and BLUETOOTH_CONNECT is granted;
            // otherwise it is left as it is.
            if(ContextCompat.checkSelfPermission(owner, Manifest.permission.BLUETOOTH_CONNECT)== PackageManager.PERMISSION_GRANTED)
                mBluetoothAdapter.enable();
        }
    }

    public final BoosterBatterySaver owner;
    public final Dialog dialog;
}
