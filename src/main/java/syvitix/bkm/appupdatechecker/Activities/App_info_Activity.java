/*
 * Shows details for one installed app passed in through intent extras: name, package, version,
 * size, install date, icon and a comma-separated permission list, with open, permission and update
 * buttons. onCreate fills the views, then starts two background tasks. FetchVersionTask asks
 * AdManager for the store version and sets the update button from it. LoadAppDataTask collects
 * usage sessions for the package using the day extra. Layout sizes are scaled from a 1080 by 1920
 * reference and an adaptive banner is loaded, while back presses alternate between trying an
 * interstitial and finishing at once, counted in a static field.
 */
package syvitix.bkm.appupdatechecker.Activities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.app.ProgressDialog;
import android.app.usage.UsageEvents;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.ads.AdManager;
import core.base.BaseActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.model.UsageTracker;
import app.ui.listeners.DebounceBackClickListener;
import app.ui.listeners.DebouncedIntentClickListener;
import app.ui.listeners.AppInfoFinishAdCallback;
import app.ui.listeners.PermissionsClickListener;
import app.ui.listeners.AppInfoUninstallClickListener;

import app.model.AppInfo;

import ads.request.AdRequestFactory;
import app.util.NativeAdBinder;

import syvitix.bkm.appupdatechecker.R;

public class App_info_Activity extends BaseActivity {
    public String appName;
    public String packageName;
    public String oldVersion;
    public String installDate;
    public String appSize;
    public String permission;
    public AdView adView;
    public FrameLayout adContainer;
    public TextView appNameView;
    public TextView errorView;
    public TextView packageNameView;
    public TextView currentVersionView;
    public TextView appSizeView;
    public TextView installDateView;
    public ImageView iconView;
    public LinearLayout infoBackground;
    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;
    public ImageView dividerView;
    public ImageView updateButton;
    public ImageView openButton;
    public ImageView permissionButton;
    public ImageView backButton;
    public FetchVersionTask versionTask;
    public List<String> permissionList = null;
    public ProgressBar progressBar;
    /**
     * Index of this app in SYVITIX_MainActivity.installedApps, or -1 when the index extra is
     * absent; onActivityResult removes that entry only when it is not -1.
     */
    public int appIndex;
    /**
     * Passed to UsageTracker.queryAppSessions by LoadAppDataTask; 0 when the day extra is missing.
     */
    public int day;
    public Context context;
    /**
     * Static, so it counts back presses across every instance of this screen in the process; its
     * parity decides whether onBackPressed tries an ad.
     */
    public static int backPressCount = 0;
    public long lastAdTime = 0;

    public App_info_Activity() {
        // Starts at -1 so it reads as no index until onCreate copies the extra, which also
        // defaults to -1.
        appIndex = -1;
    }

    /** The back-press interstitial load callback; its ad callback finishes this screen. */
    public class ExitAdLoader extends InterstitialAdLoadCallback {
        /**
         * Set to the enclosing activity when a loader is created; onBackPressed passes the loader
         * itself, not the activity, to AppInfoFinishAdCallback.
         */
        public final App_info_Activity activity = App_info_Activity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_info);
        context = this;
        layout1 = (LinearLayout) findViewById(R.id.lay1);
        layout2 = (LinearLayout) findViewById(R.id.lay2);
        layout3 = (LinearLayout) findViewById(R.id.lay3);

        errorView = (TextView) findViewById(R.id.text_dtdl_app_error);
        updateButton = (ImageView) findViewById(R.id.button_dtdl_new_ver);
        backButton = (ImageView) findViewById(R.id.back);
        infoBackground = (LinearLayout) findViewById(R.id.info_bg);
        dividerView = (ImageView) findViewById(R.id.devider);
        progressBar = (ProgressBar) findViewById(R.id.pb_dtdl_check_ver);
        appSizeView = (TextView) findViewById(R.id.text_dtdl_app_size);
        appNameView = (TextView) findViewById(R.id.text_dtdl_app_name);
        packageNameView = (TextView) findViewById(R.id.text_dtdl_app_pkg);
        currentVersionView = (TextView) findViewById(R.id.text_dtdl_app_current_ver);
        installDateView = (TextView) findViewById(R.id.text_dtdl_install_date);
        permissionButton = (ImageView) findViewById(R.id.button_dtdl_app_permission);
        openButton = (ImageView) findViewById(R.id.button_dtdl_app_open);
        iconView = (ImageView) findViewById(R.id.image_dtdl_app_icon);


        // Back button
        backButton.setOnClickListener(new DebounceBackClickListener(this));


        Intent intent = getIntent();
        appName = intent.getStringExtra("app_name");
        packageName = intent.getStringExtra("package_name");
        oldVersion = intent.getStringExtra("old_version");
        installDate = intent.getStringExtra("install_date");
        permission = intent.getStringExtra("permission");
        appIndex = intent.getIntExtra("index", -1);
        day = intent.getIntExtra("day", 0);

        // The permission extra is a comma-separated string. "a,b" gives ["a","b"]. A null or empty
        // extra leaves permissionList empty (the button then shows no_per), and String.split drops
        // trailing empty parts, so "a,b," also gives two items.
        permissionList = new ArrayList<>();
        if (permission != null && !"".equalsIgnoreCase(permission)) {
            String[] arrOfStr = permission.split(",");
            for (String a : arrOfStr)
                permissionList.add(a);

        }
        appSize = intent.getStringExtra("app_size");
        appNameView.setText(appName);
        packageNameView.setText(packageName);
        currentVersionView.setText(oldVersion);
        appSizeView.setText(appSize);
        installDateView.setText(installDate);
        // Glide loads the icon from the URI AdManager builds for the package and cross-fades it
        // into iconView when it arrives.
        RequestBuilder<Drawable> builder = Glide.with(context).load(AdManager.getAppIconUri(context, packageName));
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.crossFade();
        builder.transition(transitionOptions).into(iconView);

        // Both tasks start here and run independently; the version task hides the progress bar and
        // settles the update button when it returns, whatever the usage task is doing.
        LoadAppDataTask loadAppDataTask = new LoadAppDataTask(this);
        loadAppDataTask.execute(packageName);
        versionTask = new FetchVersionTask();
        versionTask.execute(new String[]{packageName});


        /*********** App Permission Button ***********/
        permissionButton.setOnClickListener(new PermissionsClickListener(this));

       /*********** App Update Button ***********/
        updateButton.setOnClickListener(new AppInfoUninstallClickListener(this));

       /*********** App Open Button ***********/
        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages without a launcher activity give a null intent; the button then gets no
        // listener and is made unclickable and drawn at half opacity.
        if (LaunchIntent != null) {
            openButton.setOnClickListener(new DebouncedIntentClickListener(this, LaunchIntent));
        } else {
            openButton.setClickable(false);
            openButton.setAlpha(0.5f);
        }

        /******** Responsive Design ********/
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes below are scaled from a 1080 by 1920 design, multiplying before dividing so
        // integer division only drops the final fraction. On a 720 by 1280 screen the back button
        // is 720*80/1080 = 53 px square and the icon is 172 by 155 px.
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width * 80 / 1080, width * 80 / 1080);
        backButton.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(width * 259 / 1080, height * 233 / 1920);
        iconView.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(width * 1024 / 1080, height * 621 / 1920);
        params.gravity = Gravity.CENTER;
        params.topMargin = height * 40 / 1920;
        infoBackground.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(width * 951 / 1080, height * 5 / 1920);
        dividerView.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(width * 1024 / 1080, height * 154 / 1920);
        params.gravity = Gravity.CENTER;
        layout1.setLayoutParams(params);
        // layout2 and layout3 receive this same params object, so both get this size and the top
        // margin of height*30/1920; a new object is created before the buttons are sized.
        params = new LinearLayout.LayoutParams(width * 1024 / 1080, height * 154 / 1920);
        params.gravity = Gravity.CENTER;
        params.topMargin = height * 30 / 1920;
        layout2.setLayoutParams(params);
        layout3.setLayoutParams(params);
        // The three action buttons share one params object, so they get the same size.
        params = new LinearLayout.LayoutParams(width * 256 / 1080, height * 81 / 1920);
        updateButton.setLayoutParams(params);
        permissionButton.setLayoutParams(params);
        openButton.setLayoutParams(params);

        // ads
        adContainer = this.findViewById(R.id.ad_view_container);
        // Cleared before the new AdView is added so the container holds only this banner.
        adContainer.removeAllViews();
        adView = new AdView(this);
        adView.setAdUnitId(SYVITIX_SplashActivity.bannerAppInfoTools);
        adContainer.addView(adView);
        DisplayMetrics displayMetrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Adaptive banners take their width in dp; a 1080 px wide display at density 2.625 gives
        // 411 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        // The holder layout's height is set to the banner's dp height converted to pixels with
        // AdManager.dpToPx, reserving space that matches the chosen ad size.
        findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
        com.google.android.gms.ads.AdRequest adRequest = AdRequestFactory.createRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Fetches the package's store version from AdManager off the main thread, then on the main
     * thread compares it with the installed version to decide whether the update button is
     * enabled.
     */
    public class FetchVersionTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String[] strArray) {
            String update_version = AdManager.getStoreVersion(App_info_Activity.this, strArray[0]);
            return update_version;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hidden, the progress bar keeps its space.
            progressBar.setVisibility(View.INVISIBLE);
            // A non-empty result is written into errorView, replacing whatever text the layout
            // held there.
            if (!(result == null || "".equalsIgnoreCase(result))) {
                errorView.setText(result);
            }
            // The button ends visible in every branch; only its enabled state differs. An empty
            // result shows "Not Available". With oldVersion "1.2", a result of "1.3" enables the
            // button and shakes it for 1000 ms, while "1.2" leaves it disabled; "1.2b" and "1.2B"
            // also count as equal because the comparison ignores case.
            if (result.equalsIgnoreCase("")) {
                errorView.setText("Not Available");
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);
            } else if (result.equalsIgnoreCase("Not Available")) {
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);
            } else if (!oldVersion.equalsIgnoreCase(result)) {
                updateButton.setEnabled(true);
                updateButton.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake).duration(1000).playOn(updateButton);
            } else {
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroys the banner AdView created in onCreate before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Even counts (0, 2, 4, ...) try an interstitial and odd counts finish at once. Every
        // path, including the catch, reaches the increment below, so the first press tries an ad,
        // the next does not, and so on across instances.
        if (backPressCount % 2 == 0) {
            try {
                // A cached interstitial is shown unless the back-ad id equals "11". The screen
                // then finishes from the dismiss or failed-to-show callback rather than here, and
                // both callbacks preload the next ad first.
                if (AdManager.interstitialAd != null&& !SYVITIX_SplashActivity.fullscreenDetailsOfAppBack.equalsIgnoreCase("11")) {
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            AdManager.preloadInterstitialAd(getApplicationContext());

                            finish();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            AdManager.preloadInterstitialAd(getApplicationContext());

                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            AdManager.interstitialAd = null;

                        }
                    });
                    AdManager.interstitialAd.show(App_info_Activity.this);

                } else{
                    // With no cached ad, a fresh one is loaded only when the global ads flag is
                    // "1". A non-cancelable dialog covers the wait, and each load callback
                    // dismisses it before showing the ad or finishing.
                    if(!SYVITIX_SplashActivity.fullscreenDetailsOfAppBack.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")){
                        ProgressDialog progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        InterstitialAd.load(this, SYVITIX_SplashActivity.fullscreenDetailsOfAppBack, AdRequestFactory.createRequest(this),
                                new ExitAdLoader() {
                                    @Override
                                    public void onAdLoaded(InterstitialAd interstitialAd) {
                                        // Here this is the anonymous ExitAdLoader, not the
                                        // activity; its activity field holds the screen.
                                        interstitialAd.setFullScreenContentCallback(new AppInfoFinishAdCallback(this));
                                        interstitialAd.show(App_info_Activity.this);
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // Handle the error
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdManager.preloadInterstitialAd(getApplicationContext());


                                        finish();
                                    }

                                });
                    }
                    else{
                        // Ads are off or the id is "11": queue a preload, then finish straight
                        // away.
                        AdManager.preloadInterstitialAd(getApplicationContext());


                        finish();
                    }

                }
            } catch (Exception e) {
                // Any exception in the ad path still preloads and finishes, so the back press
                // always leaves the screen.
                AdManager.preloadInterstitialAd(getApplicationContext());

                finish();
            }
        } else {
            finish();
        }
        backPressCount += 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing at appIndex shifts every later entry in the shared list down by one.
        if (requestCode == 102 && resultCode == RESULT_OK && appIndex != -1) {
            SYVITIX_MainActivity.installedApps.remove(appIndex);
            // The toast and finish happen only for request code 102 with RESULT_OK and a known
            // index; any other result leaves the list and the screen as they are.
            AdManager.showToast(context, getResources().getString(R.string.uninstall_content));
            finish();
        }
    }

    /**
     * Queries usage sessions for the package in the background. The context is held weakly, and
     * onPostExecute skips its work once that context has been collected.
     */
    public class LoadAppDataTask extends AsyncTask<String, Object, List<AppInfo>> {
        public WeakReference<Context> contextRef;

        public LoadAppDataTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public List<AppInfo> doInBackground(String... params) {
            // day is the enclosing activity's field, read when the task runs.
            return UsageTracker.instance.queryAppSessions(this.contextRef.get(), params[0], day);
        }

        @Override
        public void onPostExecute(List<AppInfo> result) {
            if (this.contextRef.get() != null) {
                List<AppInfo> sessions = new ArrayList();
                for (AppInfo info : result) {
                    // USER_INTERACTION and NONE events are dropped. Each ACTIVITY_PAUSED event is
                    // added twice, first as a copy tagged with eventType -1 and then as the
                    // original, so [ACTIVITY_RESUMED, ACTIVITY_PAUSED] becomes [ACTIVITY_RESUMED,
                    // copy(-1), ACTIVITY_PAUSED].
                    if (!(info.eventType == UsageEvents.Event.USER_INTERACTION || info.eventType == UsageEvents.Event.NONE)) {
                        if (info.eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                            AppInfo screenUsage = info.copy();
                            screenUsage.eventType = -1;
                            sessions.add(screenUsage);
                        }
                        sessions.add(info);
                    }
                }
                // The built list is handed to AdManager.groupUsageItems; nothing else in this
                // class keeps it.
                AdManager.groupUsageItems(sessions);
            }
        }
    }



}
