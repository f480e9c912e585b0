/*
 * onCreate starts a background thread that runs scan(). The UI thread then appends the returned
 * list to apps, the list the ResultAdapter shows, and counts the non-safe verdicts for the summary
 * line. After an uninstall started from a row (request 1), each listed package goes to
 * AppDetails.notifyIfUninstalled. onDestroy unregisters the adapter's uninstall receiver. A back
 * press goes through the back interstitial, whose callback holds the screen in an AdHandler.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.booster.adapters.ResultAdapter;
import app.booster.ads.SecurityScannerAdCallback;
import app.booster.scan.ScannedApp;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Security scan of the installed apps: each gets the SHA-256 of its apk and a verdict from the
 * sensitive permissions it requests (three or more: risky, else safe). prediction holds that count.
 */
public class SecurityScanner extends AppCompatActivity {
    // "0" offers the back interstitial on every back press instead of every other one.
    public static String securityScanStatus = "1";
    /**
     * Static, so the count carries over between openings of this screen; it decides whether the
     * back interstitial is offered.
     */
    public static int backPressCount = 0;
    /**
     * Exact permission names; scan counts how many of these an app requests.
     */
    public static final List<String> SENSITIVE_PERMISSIONS = Arrays.asList(
            "android.permission.READ_SMS", "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
            "android.permission.READ_CALL_LOG", "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.READ_CONTACTS", "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.REQUEST_INSTALL_PACKAGES");
    /**
     * The same list object is handed to ResultAdapter, so it must only change on the UI thread and
     * be followed by a notify.
     */
    public ArrayList<ScannedApp> apps = new ArrayList<>();
    public ResultAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_scanner);
        TextView summary = findViewById(R.id.scanSummary);
        adapter = new ResultAdapter(this, apps, getLayoutInflater());
        RecyclerView resultList = findViewById(R.id.resultList);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);

        // Listing the packages and hashing every apk is slow file work, so it runs off the UI
        // thread; only the result is handed back.
        new Thread(() -> {
            ArrayList<ScannedApp> found = scan();
            runOnUiThread(() -> {
                // Adding to apps here, on the UI thread, keeps the adapter's list from changing
                // while it draws.
                apps.addAll(found);
                adapter.notifyDataSetChanged();
                int risky = 0;
                for (ScannedApp app : found) {
                    // The verdict is a localized string, so risky means any result other than the
                    // current "safe" text; the summary shows the total and the risky count.
                    if (!app.result.equals(getString(R.string.safe))) risky++;
                }
                summary.setText(getString(R.string.scan_summary, found.size(), risky));
            });
        }).start();
    }

    /**
     * Builds a new list rather than filling apps, so the background thread never touches the
     * adapter's data.
     */
    public ArrayList<ScannedApp> scan() {
        PackageManager pm = getPackageManager();
        ArrayList<ScannedApp> found = new ArrayList<>();
        // GET_PERMISSIONS is what fills requestedPermissions; without the flag, every app would
        // count zero sensitive permissions.
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ScannedApp app = new ScannedApp();
            app.packageName = info.packageName;
            app.appName = info.applicationInfo.loadLabel(pm).toString();
            app.apkPath = info.applicationInfo.sourceDir;
            // Stored as 1 for apps with the system flag and 0 for the others.
            app.systemApp = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
            app.permissionList = new ArrayList<>();
            // requestedPermissions is null for a package that requests none, so permissionList is
            // then left empty, not null.
            if (info.requestedPermissions != null) app.permissionList.addAll(Arrays.asList(info.requestedPermissions));
            // Reads the whole apk on this thread; an unreadable file gives "" and the app is still
            // listed.
            app.sha256Hash = sha256(app.apkPath);
            int sensitive = 0;
            for (String permission : app.permissionList) {
                if (SENSITIVE_PERMISSIONS.contains(permission)) sensitive++;
            }
            // prediction stores the sensitive count as text, for example "2".
            app.prediction = String.valueOf(sensitive);
            // Three or more sensitive permissions give risky: READ_SMS, CAMERA and RECORD_AUDIO
            // make 3, so risky; with CAMERA alone the count is 1, so safe.
            app.result = getString(sensitive >= 3 ? R.string.risky : R.string.safe);
            found.add(app);
        }
        return found;
    }

    /**
     * Hex SHA-256 of the file; "" when it cannot be read.
     */
    public static String sha256(String path) {
        // try-with-resources closes the stream on success and on every exception.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop; only the n bytes actually read
            // are fed into the digest.
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64
            // characters.
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a missing file, a read error or no SHA-256 provider, ends up
            // here and gives the empty string.
            return "";
        }
    }

    /**
     * Back from a row's uninstall (request 1): the row of an app now gone is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Loops over a copy, so the loop is not disturbed if apps changes while the calls run.
            for (ScannedApp app : new ArrayList<>(apps)) {
                AppDetails.notifyIfUninstalled(this, app.packageName);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver held by the adapter through the local broadcast manager; this
        // depends on adapter having been set in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adapter.uninstallReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (securityScanStatus.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // The ad is offered when the count before the increment is even: presses 0, 2, 4 offer it
        // and 1, 3 don't. With status "0" the count is reset first, so every press offers it.
        BoosterHomeScreen.showInterstitial(this, SYVITIX_SplashActivity.fullscreenSecurityScanBack,
                backPressCount++ % 2 == 0, new SecurityScannerAdCallback(new AdHandler(this)));
    }

    /**
     * The screen SecurityScannerAdCallback finishes after the back interstitial, or at once when no ad came.
     */
    public static class AdHandler {
        /**
         * The screen the callback finishes after the ad closes, or at once when no ad came.
         */
        public SecurityScanner activity;

        public AdHandler(SecurityScanner activity) {
            this.activity = activity;
        }
    }
}
