/*
 * Shows whether the app holds three grants: phone state, external storage (read and write
 * together) and usage access. Each grant has an on/off icon, and the Next button appears once all
 * three hold. Phone and storage are runtime permissions, requested through ActivityCompat with
 * request codes 101 and 201 and answered in onRequestPermissionsResult. Usage access is an app-op
 * read from AppOpsManager, so onResume checks it again after the user comes back from settings.
 * Clicks on the icons and buttons go to listener classes that receive this activity and can reach
 * its public fields and usageAccessLauncher.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.listeners.ActivityResultListener;
import app.ui.listeners.NextClickListener;
import app.ui.listeners.PermissionBackClickListener;
import app.ui.listeners.PermissionEnableClickListener;
import app.ui.listeners.PermissionToggleClickListener;
import app.ui.listeners.UsageAccessClickListener;
import app.model.CountryListUtils;

import syvitix.bkm.appupdatechecker.R;

public class Permission_Activity extends AppCompatActivity {
    public ImageView storageStatusIcon, phoneStatusIcon, backButton, usageStatusIcon, nextButton;
    /**
     * Set to this activity in onCreate; hasUsageStatsPermission reads it, so it must be assigned
     * before updateStatusIcons first runs.
     */
    public Context context;
    /**
     * Read from the "val" intent extra in onCreate, defaulting to 1 when the extra is absent; this
     * class only stores it.
     */
    public int startStep;
    public long lastClickTime = 0;

    /**
     * Usage access is granted in system settings as an app-op rather than a runtime permission, so
     * it is read from AppOpsManager for this app's own uid and package name. Only MODE_ALLOWED
     * counts; every other mode gives false.
     */
    public final boolean hasUsageStatsPermission() {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Returns whether READ_PHONE_STATE is granted. With ask true and no grant, it also starts the
     * system prompt under request code 101 and still returns false, because the answer arrives
     * later in onRequestPermissionsResult.
     */
    public boolean checkPhoneStatePermission(boolean ask) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ask) {
                //We do not have permission, ask for it
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 101);
            }
            return false;
        }
    }


    /**
     * Storage counts as granted only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE
     * are granted. Asking requests both in one prompt under code 201, and the call returns false
     * until the result comes back.
     */
    public boolean checkStoragePermission(boolean ask) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ask) {
                //We do not have permission, ask for it
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            }
            return false;
        }
    }

    /**
     * Check-only form of checkStoragePermission that never opens a prompt.
     */
    public final boolean hasStoragePermission() {
        return checkStoragePermission(false);
    }


    public final void updateStatusIcons() {
        // When all three are granted, Next shows and the phone icon, which onResume leaves alone,
        // is switched on. Otherwise granted icons are switched on here but never switched off;
        // onResume sets both states of the other two.
        if (checkPhoneStatePermission(false) && hasStoragePermission() && hasUsageStatsPermission()) {
            nextButton.setVisibility(View.VISIBLE);
            phoneStatusIcon.setImageResource(R.drawable.on);
        } else {
            if (hasStoragePermission()) {
                storageStatusIcon.setImageResource(R.drawable.on);
            }
            if (checkPhoneStatePermission(false)) {
                phoneStatusIcon.setImageResource(R.drawable.on);
            }
        }
    }

    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; results go to an ActivityResultListener that holds this activity.
     */
    public ActivityResultLauncher<Intent> usageAccessLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultListener(this)
    );
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        context = this;
        storageStatusIcon = findViewById(R.id.img1);
        phoneStatusIcon = findViewById(R.id.img2);
        usageStatusIcon = findViewById(R.id.img3);

        nextButton = findViewById(R.id.next);
        CountryListUtils.setViewSize(nextButton, 550, 150);
        backButton = findViewById(R.id.back);

        startStep = getIntent().getIntExtra("val", 1);

        // Runs only after context is set and every icon and nextButton are looked up, because it
        // writes to those views and hasUsageStatsPermission reads context.
        updateStatusIcons();

        backButton.setOnClickListener(new PermissionBackClickListener(this));

        storageStatusIcon.setOnClickListener(new PermissionEnableClickListener(this));

        usageStatusIcon.setOnClickListener(new UsageAccessClickListener(this));

        phoneStatusIcon.setOnClickListener(new PermissionToggleClickListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; for code 201 that is the write-storage entry, the
        // first one in the request. An empty result array or a denial leaves the icons unchanged.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneStatusIcon.setImageResource(R.drawable.on);
                // Rechecks all three grants so Next appears as soon as this grant completes the
                // set.
                updateStatusIcons();
            }
        }
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageStatusIcon.setImageResource(R.drawable.on);
                updateStatusIcons();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Storage and usage access get both their on and off states here, because either can
        // change in settings while this screen is paused. Usage access is refreshed only here and
        // not in onRequestPermissionsResult.
        if (hasStoragePermission()) {
            storageStatusIcon.setImageResource(R.drawable.on);
        } else {
            storageStatusIcon.setImageResource(R.drawable.off);
        }
        if (hasUsageStatsPermission()) {
            usageStatusIcon.setImageResource(R.drawable.on);
        } else {
            usageStatusIcon.setImageResource(R.drawable.off);
        }
        updateStatusIcons();
    }

}
