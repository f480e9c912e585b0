package syvitix.bkm.appupdatechecker.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ui.listeners.MainStartClickListener;
import app.ui.listeners.MainTouchListener;
import app.ui.listeners.MoreMenuToggleClickListener;
import app.ui.listeners.PrivacyPolicyClickListener;
import app.ui.listeners.ProgressDialogDismisser;
import app.ui.listeners.RateAppClickListener;
import app.ui.listeners.ShareAppClickListener;
import common.ads.AdManager;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

/**
 * Home screen. It builds the list of every installed app that the list, scan and restore screens
 * read, and offers the start button and the "more" menu (share, rate, privacy).
 */
public class SYVITIX_MainActivity extends AppCompatActivity {
    /**
     * Every installed app, in PackageManager order; items are addressed by index and the detail
     * screens remove an entry after its app is uninstalled.
     */
    public static List<SYVITIX_AppInfo> installedApps;
    /** System packages: their uninstall button opens the app's settings page instead. */
    public static List<String> packageNames = new ArrayList<>();

    /** Shared 1500 ms debounce of the main-screen buttons. */
    public long lastClickTime = 0;
    public Context context;
    public ProgressDialog loadingDialog;
    /** 0 = "more" menu closed, 1 = open. */
    public int menuState = 0;
    public ImageView moreButton;
    public View moreBackground, shareButton, rateButton, privacyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitix_activity_main);
        context = this;
        moreButton = findViewById(R.id.more);
        moreBackground = findViewById(R.id.more_menu);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);
        privacyButton = findViewById(R.id.privacy);
        findViewById(R.id.start).setOnClickListener(new MainStartClickListener(this));
        moreButton.setOnClickListener(new MoreMenuToggleClickListener(this));
        shareButton.setOnClickListener(new ShareAppClickListener(this));
        rateButton.setOnClickListener(new RateAppClickListener(this));
        privacyButton.setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.main_root).setOnTouchListener(new MainTouchListener(this));

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_apps));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadInstalledApps();
                runOnUiThread(new ProgressDialogDismisser(SYVITIX_MainActivity.this));
            }
        }).start();
    }

    /** Reads every installed package once; the new list replaces the old one when complete. */
    public void loadInstalledApps() {
        PackageManager pm = getPackageManager();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        List<SYVITIX_AppInfo> apps = new ArrayList<>();
        List<String> systemPackages = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo ai = packageInfo.applicationInfo;
            SYVITIX_AppInfo app = new SYVITIX_AppInfo();
            app.appName = ai.loadLabel(pm).toString();
            app.packageName = packageInfo.packageName;
            app.oldVersion = packageInfo.versionName;
            app.appSize = AdManager.getAppSize(this, packageInfo.packageName);
            app.installDate = dateFormat.format(new Date(packageInfo.firstInstallTime));
            app.updateTime = dateFormat.format(new Date(packageInfo.lastUpdateTime));
            // The detail screens split this on ",".
            app.permission = packageInfo.requestedPermissions == null ? "" : TextUtils.join(",", packageInfo.requestedPermissions);
            app.icon = ai.loadIcon(pm);
            app.apkPath = ai.sourceDir;
            app.isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // Update checks and restore are for the apps the user installed.
            app.skipScan = app.isSystemApp;
            app.excludedFromRestore = app.isSystemApp;
            app.position = apps.size();
            if (app.isSystemApp) {
                systemPackages.add(app.packageName);
            }
            apps.add(app);
        }
        packageNames = systemPackages;
        installedApps = apps;
    }

    /** Closes the "more" menu. */
    public void resetMoreMenu() {
        menuState = 0;
        moreButton.setImageResource(R.drawable.more_closed);
        moreBackground.setBackgroundResource(0);
        shareButton.setVisibility(View.GONE);
        rateButton.setVisibility(View.GONE);
        privacyButton.setVisibility(View.GONE);
    }
}
