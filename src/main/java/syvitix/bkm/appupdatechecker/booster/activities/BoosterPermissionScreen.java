/*
 * Lets the user grant what the booster needs: each button opens the matching system settings page
 * or a runtime request. onResume checks all three grants again and disables a button once its
 * grant is present. The static checks don't need this screen, and hasPermissions combines them so
 * other code can ask whether anything is still missing.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import syvitix.bkm.appupdatechecker.R;

/**
 * What the booster needs: "modify system settings" for the battery saver, storage access for the
 * junk cleaner and, on Android 12+, Bluetooth for the battery saver. A button stays enabled while
 * its grant is missing; Continue goes back to the booster.
 */
public class BoosterPermissionScreen extends AppCompatActivity {
    /**
     * Kept as fields so onResume can set each button's enabled state after onCreate has wired
     * them.
     */
    public View settingsButton, storageButton, bluetoothButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_permission);
        // A "package:" URI makes the settings page open on this app's own entry, not on the list
        // of all apps.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        settingsButton = findViewById(R.id.settingsPermission);
        settingsButton.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri)));
        storageButton = findViewById(R.id.storagePermission);
        storageButton.setOnClickListener(v -> {
            // From Android 11 (R), broad storage access is the all-files-access switch in
            // settings; below that it is the runtime WRITE_EXTERNAL_STORAGE request, with request
            // code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        });
        bluetoothButton = findViewById(R.id.bluetoothPermission);
        // Request code 2 keeps this request apart from the storage request (code 1).
        bluetoothButton.setOnClickListener(v -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2));
        // Continue closes the screen whether or not every grant is present.
        findViewById(R.id.permissionContinue).setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again each time the user comes back from a settings page, so a grant made there
        // shows at once as a disabled button.
        settingsButton.setEnabled(!canWriteSettings(this));
        storageButton.setEnabled(!hasStorage(this));
        bluetoothButton.setEnabled(!hasBluetooth(this));
    }

    /**
     * True only when all three checks pass; each check counts as granted on Android versions that
     * lack that permission.
     */
    public static boolean hasPermissions(Context context) {
        return canWriteSettings(context) && hasStorage(context) && hasBluetooth(context);
    }

    public static boolean canWriteSettings(Context context) {
        // Settings.System.canWrite only exists from API 23 (M); below that the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean hasStorage(Context context) {
        // On R and newer, all-files access for the primary external storage decides; on older
        // versions, the WRITE_EXTERNAL_STORAGE runtime grant decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                : ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetooth(Context context) {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); below that the check
        // passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
