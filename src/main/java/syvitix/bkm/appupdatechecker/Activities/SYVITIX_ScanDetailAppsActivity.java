/*
 * Shows a detail screen for one installed package named in the launch intent: its name, icon,
 * size, version and install info, its usage sessions over a day range, and its Wi-Fi and mobile
 * data totals. onCreate reads the extras and picks one of two layouts from the "activity" extra.
 * It then binds the views and button listeners and starts UsageListTask and NetworkUsageTask,
 * which fill the time text, the session list and the two data texts from onPostExecute on the main
 * thread. Both tasks read the packageName and dayRange fields that onCreate sets. onBackPressed
 * decides whether an interstitial ad runs before the screen finishes, and keeps its press count in
 * static fields shared by all instances.
 */
package syvitix.bkm.appupdatechecker.Activities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.request.AdRequestFactory;
import common.ads.AdManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ScanDetailFinishAdCallback;
import app.ui.listeners.ScanDetailBackClickListener;
import app.ui.listeners.AppSettingsClickListener;
import app.ui.listeners.IntentStartClickListener;
import app.ui.listeners.UninstallDialogListener;
import app.ui.listeners.UpdateDialogListener;
import app.scan.adapters.UsageTestAdapter;
import app.model.UsagePeriod;
import app.model.UsageTracker;
import app.model.AppInfo;
import app.model.UsageTestItem;

import syvitix.bkm.appupdatechecker.R;

public class SYVITIX_ScanDetailAppsActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. Glide, the adapter and the phone-state permission check in
     * the network task are all built from it.
     */
    public Context context;

    /**
     * Day-range code from the "day" extra, 0 when absent. UsageTracker and UsagePeriod.getSortEnum
     * turn it into the time window that both background tasks query.
     */
    public int dayRange;
    public RecyclerView usageList;

    public ImageView iconView, openButton, uninstallButton, updateButton, dividerView;

    public TextView appNameText, packageNameText, usageTimeText, dataUsageText, dataUsageText2,
            noPermissionText, sizeText, installTimeText, newVersionText, oldVersionText;

    public String packageName, updateStatus, oldVersion, newVersion, installTime,
            activityType;

    public long totalUsage = 0;
    /**
     * Starts as the empty list handed to the adapter in onCreate; UsageListTask replaces it with
     * the grouped session items.
     */
    public ArrayList<UsageTestItem> usageItems;
    /**
     * Built from usageItems by keeping only the first item for each packageName; this list, not
     * usageItems, is what the adapter finally shows.
     */
    public ArrayList<UsageTestItem> uniqueUsageItems;
    public UsageTestAdapter usageAdapter;
    public LinearLayout updateLayout;
    public ImageView backButton;
    public LinearLayout infoBackground, usageInfoBackground, appBarUsageLayout;
    public ProgressBar loadingProgress;
    /**
     * Static, so its value outlives this screen. When it equals "0", in any case, the back-press
     * count restarts at 0 before each decision.
     */
    public static String backPressFlag = "1";
    /**
     * Static count of back presses shared by every instance of this screen. onBackPressed takes
     * the ad path when the count is even and just finishes when it is odd.
     */
    public static int backPressCount = 0;

    /**
     * Any child activity started from here that returns RESULT_OK also closes this screen; other
     * result codes leave it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // an interstitial is offered on every second back press
        if (backPressCount % 2 == 0) {
            // Trace: with the count at 0 this branch runs and the count becomes 1 afterward, so
            // the next press finishes directly and the press after that takes this branch again.
            try {
                // A preloaded interstitial is shown only when the back-ad unit string is not "11".
                // The same string check gates the on-demand load below.
                if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenScanDetailsBack.equalsIgnoreCase("11")) {
                    // Both the dismiss path and the show-failure path preload the next shared
                    // interstitial before finishing, so a later back press can find one ready.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared static once the ad is displayed, so the null check
                            // above sends a later press to the load path instead of reusing this
                            // ad object.
                            AdManager.interstitialAd = null;
                        }
                    });
                    AdManager.interstitialAd.show(this);
                } else if (!SYVITIX_SplashActivity.fullscreenScanDetailsBack.equalsIgnoreCase("11")) {
                    // With no preloaded ad, an ad is fetched on demand only when the all-ads
                    // loading flag is "1". Otherwise the screen preloads one for next time and
                    // finishes at once.
                    if (SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        final ProgressDialog progressDialog;
                        progressDialog = new ProgressDialog(this);
                        // Not cancelable, so the wait cannot be dismissed while the load is
                        // pending; both load callbacks dismiss it themselves.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        // The unit id passed to the load is the same fullscreenScanDetailsBack
                        // string that was checked above.
                        InterstitialAd.load(this, SYVITIX_SplashActivity.fullscreenScanDetailsBack, AdRequestFactory.createRequest(this), new ExitAdLoader() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // Here this is the ExitAdLoader instance, not the activity; the
                                // finish callback reaches the activity through the loader's outer
                                // field.
                                interstitialAd.setFullScreenContentCallback(new ScanDetailFinishAdCallback(this));
                                interstitialAd.show(SYVITIX_ScanDetailAppsActivity.this);
                                // The dialog is dismissed only after show() has been called, and
                                // the isShowing check skips a dialog that is already gone.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                finish();
                            }

                        });
                    } else {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        finish();
                    }
                } else {
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                AdManager.preloadInterstitialAd(getApplicationContext());
                finish();
            }
        } else {
            // Odd count: no ad is offered and the screen just closes.
            finish();
        }
        // Incremented on every press after finish has been requested, so the next press sees the
        // other parity.
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        Intent extrasIntent = getIntent();
        if (extrasIntent != null) {
            // The "activity" extra selects the layout: "usage", in any case, loads the usage
            // layout, which alone holds info_bg1; any other value loads the scan layout.
            activityType = extrasIntent.getStringExtra("activity");
            if (activityType.equalsIgnoreCase("usage")) {
                setContentView(R.layout.syvitix_activity_usage_detail_apps);
                // Bound only in the usage branch; the sizing code at the end touches
                // usageInfoBackground only when activityType is "usage" as well.
                usageInfoBackground = (LinearLayout) findViewById(R.id.info_bg1);
            } else {
                setContentView(R.layout.syvitix_activity_scan_detail_apps);
            }
        }
        // These IDs are looked up in whichever layout was set. Views used unconditionally later
        // must exist in both layouts, while the divider and info_bg are used only in the scan
        // branch.
        dividerView = (ImageView) findViewById(R.id.devider);
        infoBackground = (LinearLayout) findViewById(R.id.info_bg);
        backButton = (ImageView) findViewById(R.id.back);
        loadingProgress = (ProgressBar) findViewById(R.id.pr_detail_app_usage);
        usageList = (RecyclerView) findViewById(R.id.list_detail_app_usage);
        openButton = (ImageView) findViewById(R.id.btn_app_usage_open);
        uninstallButton = (ImageView) findViewById(R.id.btn_app_usage_uninstall);
        sizeText = (TextView) findViewById(R.id.size_detail_app_usage);
        oldVersionText = (TextView) findViewById(R.id.text_detail_app_old_ver);
        newVersionText = (TextView) findViewById(R.id.text_detail_app_new_ver);
        installTimeText = (TextView) findViewById(R.id.text_detail_app_install_time);
        updateLayout = (LinearLayout) findViewById(R.id.ll_detail_update);
        updateButton = (ImageView) findViewById(R.id.btn_app_usage_update);
        appBarUsageLayout = (LinearLayout) findViewById(R.id.ll_detail_app_bar_usage);
        dataUsageText = (TextView) findViewById(R.id.data_detail_app_usage);
        dataUsageText2 = (TextView) findViewById(R.id.data_detail_app_usage2);
        noPermissionText = (TextView) findViewById(R.id.text_detail_app_noper);
        usageTimeText = (TextView) findViewById(R.id.time_detail_app_usage);
        appNameText = (TextView) findViewById(R.id.name_detail_app_usage);
        packageNameText = (TextView) findViewById(R.id.pkg_name_detail_app_usage);
        iconView = (ImageView) findViewById(R.id.icon_detail_app_usage);

        // All three start hidden. The permission notice waits until onResume checks access, the
        // version box until a new version is known, and the usage bar until the session task finds
        // sessions.
        noPermissionText.setVisibility(View.GONE);
        updateLayout.setVisibility(View.GONE);
        appBarUsageLayout.setVisibility(View.GONE);
        backButton.setOnClickListener(new ScanDetailBackClickListener(SYVITIX_ScanDetailAppsActivity.this));

        extrasIntent = getIntent();
        if (extrasIntent != null) {

            // Extras feed both tasks and the update box. A status of "0" hides the update button,
            // and a non-empty new_version reveals the version box.
            packageName = extrasIntent.getStringExtra("package_name");
            dayRange = extrasIntent.getIntExtra("day", 0);
            oldVersion = extrasIntent.getStringExtra("old_version");
            newVersion = extrasIntent.getStringExtra("new_version");
            installTime = extrasIntent.getStringExtra("install_time");
            updateStatus = extrasIntent.getStringExtra("status");

            if (updateStatus.equalsIgnoreCase("0")) {
                updateButton.setVisibility(View.GONE);
                // Its caption shares its box and goes with it.
                ((View) updateButton.getParent()).setVisibility(View.GONE);
            }

            // Example: a new_version of "2.1" shows the box with the old version, new version and
            // install time, while a null or empty new_version keeps the box hidden.
            if (newVersion != null && !"".equalsIgnoreCase(newVersion)) {
                updateLayout.setVisibility(View.VISIBLE);
                String oldVer = oldVersion;
                String newVer = newVersion;
                String inT = installTime;
                oldVersionText.setText(String.format(oldVer));
                newVersionText.setText(String.format(newVer));
                installTimeText.setText(String.format(inT));
            }

            packageNameText.setText(packageName);
            // The icon is loaded with Glide from a URI that AdManager builds for the package, and
            // cross-fades into the image view.
            RequestBuilder<Drawable> iconRequest = Glide.with(context).load(AdManager.getAppIconUri(context, packageName));
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            transitionOptions.crossFade();
            iconRequest.transition(transitionOptions).into(iconView);
            iconView.setOnClickListener(new AppSettingsClickListener(SYVITIX_ScanDetailAppsActivity.this));
            appNameText.setText(AdManager.getAppName(getPackageManager(), packageName));

            sizeText.setText(AdManager.getAppSize(context, packageName));

            // A package with no launcher entry gets a greyed, non-clickable open button and no
            // listener; otherwise the listener starts the launch intent.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                openButton.setClickable(false);
                openButton.setAlpha(0.5f);
            } else {
                openButton.setOnClickListener(new IntentStartClickListener(SYVITIX_ScanDetailAppsActivity.this, launchIntent));
            }
            uninstallButton.setOnClickListener(new UninstallDialogListener(SYVITIX_ScanDetailAppsActivity.this));
            updateButton.setOnClickListener(new UpdateDialogListener(SYVITIX_ScanDetailAppsActivity.this));

            // The adapter starts with an empty list so the RecyclerView can be attached now;
            // UsageListTask later swaps in the real items.
            usageAdapter = new UsageTestAdapter(context);
            usageItems = new ArrayList<>();
            usageItems.clear();
            usageAdapter.setUsageItems(usageItems);
            // One span, so the grid behaves as a single vertical list.
            usageList.setLayoutManager(new GridLayoutManager(context, 1));
            usageList.setAdapter(usageAdapter);

            // Both tasks start with execute(), which on the default AsyncTask executor runs them
            // one after the other. Each task touches views only in onPostExecute, on the main
            // thread.
            new UsageListTask(context).execute(packageName);
            new NetworkUsageTask().execute(packageName);
        }
        // Sizes below are scaled from a 1080 by 1920 reference using integer division. On a 720 by
        // 1280 screen the back button is 80*720/1080 = 53 px square, and each action button is
        // 300*720/1080 = 200 by 95*1280/1920 = 63 px.
        int realWidth = getResources().getDisplayMetrics().widthPixels;
        int realHeight = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams backImgParams = new LinearLayout.LayoutParams(80 * realWidth / 1080, 80 * realWidth / 1080);
        backButton.setLayoutParams(backImgParams);
        // Example for the usage layout on a 720 by 1280 screen: the icon is 166*720/1080 = 110 px
        // square, and the info box is 682 by 752 px with a 20 px top margin.
        if (activityType.equalsIgnoreCase("usage")) {
            LinearLayout.LayoutParams iconImgParams = new LinearLayout.LayoutParams((166 * realWidth) / 1080, (166 * realWidth) / 1080);
            iconView.setLayoutParams(iconImgParams);
            LinearLayout.LayoutParams openImgParams = new LinearLayout.LayoutParams((300 * realWidth) / 1080, (95 * realHeight) / 1920);
            openButton.setLayoutParams(openImgParams);
            uninstallButton.setLayoutParams(openImgParams);
            updateButton.setLayoutParams(openImgParams);
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams((1024 * realWidth) / 1080, (1129 * realHeight) / 1920);
            infoParams.topMargin = (realHeight * 30 / 1920);
            infoParams.gravity = Gravity.CENTER;
            usageInfoBackground.setLayoutParams(infoParams);
        } else {
            // Width and height are scaled separately here, so the icon keeps the reference
            // proportions only on a 9:16 screen. A 1080 by 2400 screen gives 259 by 291 px.
            LinearLayout.LayoutParams iconImgParams = new LinearLayout.LayoutParams((259 * realWidth) / 1080, (233 * realHeight) / 1920);
            iconView.setLayoutParams(iconImgParams);
            LinearLayout.LayoutParams deviderImgParams = new LinearLayout.LayoutParams((951 * realWidth) / 1080, (5 * realHeight) / 1920);
            dividerView.setLayoutParams(deviderImgParams);
            LinearLayout.LayoutParams openImgParams = new LinearLayout.LayoutParams((300 * realWidth) / 1080, (95 * realHeight) / 1920);
            openButton.setLayoutParams(openImgParams);
            uninstallButton.setLayoutParams(openImgParams);
            updateButton.setLayoutParams(openImgParams);
            // The info box here is 990/1920 of the screen height with a 40/1920 top margin,
            // shorter than the usage layout's box.
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams((1024 * realWidth) / 1080, (990 * realHeight) / 1920);
            infoParams.topMargin = (realHeight * 40 / 1920);
            infoParams.gravity = Gravity.CENTER;
            infoBackground.setLayoutParams(infoParams);
        }
    }

    /**
     * Runs on every resume, so once the permission is granted elsewhere, coming back hides the
     * notice without reopening the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!UsageTracker.instance.hasUsageStatsPermission(getApplicationContext())) {
            noPermissionText.setVisibility(View.VISIBLE);
        } else {
            noPermissionText.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the package's usage sessions off the main thread, then fills the total-time text and
     * the session list.
     */
    public class UsageListTask extends AsyncTask<String, Void, List<AppInfo>> {

        /**
         * Weak, so a pending task does not keep a closed screen alive; onPostExecute does nothing
         * once the reference is cleared.
         */
        public WeakReference<Context> contextRef;

        public UsageListTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public List<AppInfo> doInBackground(String... strings) {
            // strings[0] is the package name passed to execute; dayRange is read from the
            // enclosing activity when the task runs.
            return UsageTracker.instance.queryAppSessions(contextRef.get(), strings[0], dayRange);
        }

        @Override
        public void onPostExecute(List<AppInfo> getApp) {
            if (contextRef.get() != null) {
                long times = 0;
                ArrayList<AppInfo> appInfos = new ArrayList<>();
                appInfos.clear();

                for (AppInfo info : getApp) {
                    // event types 7 and 0 are neither counted nor listed
                    if (info.eventType == UsageEvents.Event.USER_INTERACTION || info.eventType == UsageEvents.Event.NONE) {
                        continue;
                    }

                    times += info.usageTime;
                    // type 2 events are listed twice, the extra copy marked with type -1
                    if (info.eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                        // Example: events of types 1, 2 and 7 give the list [type 1, copy of the
                        // type 2 marked -1, type 2], and the total sums the first two usage times.
                        AppInfo info1 = info.copy();
                        info1.eventType = -1;
                        appInfos.add(info1);
                    }
                    appInfos.add(info);
                }

                // Emptiness is judged on the raw list, so a list holding only skipped events still
                // formats a total of 0 rather than showing the no-time text. The launch count
                // comes from the last raw entry.
                if (getApp.size() == 0) {
                    usageTimeText.setText(getResources().getString(R.string.no_time));
                } else {
                    usageTimeText.setText(String.format(getResources().getString(R.string.times), AdManager.formatDuration(times), getApp.get(getApp.size() - 1).launches));
                    appBarUsageLayout.setVisibility(View.VISIBLE);
                }
                usageTimeText.setVisibility(View.VISIBLE);
                // The first time this runs, it clears the empty list the adapter was given in
                // onCreate, before the field is pointed at the grouped result.
                usageItems.clear();
                usageItems = AdManager.groupUsageItems(appInfos);

                uniqueUsageItems = new ArrayList<>();
                uniqueUsageItems.clear();

                // Keeps the first item for each packageName; a later item equal to a kept one, or
                // with the same packageName, is dropped. The scan compares every item against
                // every kept one.
                for (UsageTestItem item : usageItems) {
                    boolean found = false;
                    for (UsageTestItem exItem : uniqueUsageItems) {
                        if (exItem.packageName.equals(item.packageName) ||
                                exItem.equals(item)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        uniqueUsageItems.add(item);
                }
                // An empty result leaves the adapter on its earlier list; setting the adapter
                // again makes the RecyclerView rebind to the new items.
                if (uniqueUsageItems.size() > 0) {
                    usageAdapter.setUsageItems(uniqueUsageItems);
                    usageList.setAdapter(usageAdapter);
                }
            }
        }
    }

    /**
     * Sums one package's Wi-Fi and mobile bytes over the chosen range and returns them as {wifi,
     * mobile}.
     */
    public class NetworkUsageTask extends AsyncTask<String, Void, Long[]> {
        @Override
        public Long[] doInBackground(String... paramArr) {
            Long mobileSize = 0L, wifiSize = 0L;
            // NetworkStatsManager exists only from API 23 (M). Below that level, or when the
            // service is null, both totals come back as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkStatsManager networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
                PackageManager pm = getPackageManager();

                // If the package is not found, the uid stays 0 and the buckets belonging to uid 0
                // are summed instead.
                int networkUid = 0;
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                    networkUid = applicationInfo.uid;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // range[0] and range[1] are passed to querySummary as the start and end times, in
                // milliseconds.
                long[] range = AdManager.getUsageRange(UsagePeriod.getSortEnum(dayRange));
                if (networkStatsManager != null) {
                    try {
                        // querySummary returns buckets for all uids, so each one is filtered by
                        // the package's uid and its sent and received bytes are both added.
                        // Example: matching buckets with tx 100, rx 400 and tx 50, rx 0 give 550.
                        NetworkStats networkStats = networkStatsManager.querySummary(ConnectivityManager.TYPE_WIFI, "", range[0], range[1]);
                        if (networkStats != null) {
                            while (networkStats.hasNextBucket()) {
                                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                                networkStats.getNextBucket(bucket);
                                if (bucket.getUid() == networkUid) {
                                    wifiSize += bucket.getTxBytes();
                                    wifiSize += bucket.getRxBytes();
                                }
                            }
                            networkStats.close();
                        }
                        try {
                            // The mobile query runs only when READ_PHONE_STATE is granted;
                            // otherwise the mobile total stays 0.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                NetworkStats queryDetails = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE, "phone", range[0], range[1]);
                                if (queryDetails != null) {
                                    while (queryDetails.hasNextBucket()) {
                                        NetworkStats.Bucket bucket2 = new NetworkStats.Bucket();
                                        queryDetails.getNextBucket(bucket2);
                                        if (bucket2.getUid() == networkUid) {
                                            mobileSize += bucket2.getTxBytes();
                                            mobileSize += bucket2.getRxBytes();
                                        }
                                    }
                                    queryDetails.close();
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            // A failed mobile query keeps the Wi-Fi total and reports mobile as 0.
                            return new Long[]{wifiSize, 0L};
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // Reached only when the Wi-Fi query throws. mobileSize is still 0 at that
                        // point, so both slots come back as 0.
                        return new Long[]{mobileSize, 0L};
                    }
                    return new Long[]{wifiSize, mobileSize};
                }
            }
            return new Long[]{0L, 0L};
        }

        @Override
        public void onPostExecute(Long[] sizes) {
            // Index 0 fills the first data text and index 1 the second; below M the first text is
            // hidden instead. The spinner is hidden when the totals arrive, at any API level.
            if (dataUsageText != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String wifiText = AdManager.formatBytes(sizes[0]);
                    String mobileText = AdManager.formatBytes(sizes[1]);
                    dataUsageText.setText(wifiText);
                    dataUsageText2.setText(mobileText);
                } else {
                    dataUsageText.setVisibility(View.GONE);
                }
            }
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /** The back-press ad's load callback; ScanDetailFinishAdCallback finishes this screen through it. */
    public class ExitAdLoader extends InterstitialAdLoadCallback {
        /**
         * Captures the enclosing activity when the loader is created, so code holding only the
         * loader, such as the callback built in onBackPressed, can finish this screen.
         */
        public final SYVITIX_ScanDetailAppsActivity outer = SYVITIX_ScanDetailAppsActivity.this;
    }
}
