/*
 * Shows the details of one installed app, which arrive as intent extras, and loads its icon
 * through Glide from a URI that AdManager gives. onCreate starts two background tasks.
 * PlayStoreVersionTask compares the store version with the installed one to set up the update
 * button. PackageHistoryTask filters the package's usage events over dayCount days and hands them
 * to AdManager.groupUsageItems. Back presses alternate between showing an interstitial and a plain
 * finish, using a static counter shared by every instance. An uninstall result removes the app's
 * entry from SYVITIX_MainActivity.installedApps by its index.
 */
package syvitix.bkm.appupdatechecker.Activities;

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.app.ProgressDialog;
import android.app.usage.UsageEvents;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import core.base.BaseActivity;
import common.ads.AdManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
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
import app.ui.listeners.BackPressClickListener;
import app.ui.listeners.DetailOfAppsClickListener;
import app.ui.listeners.DetailOfAppsHolder;
import app.ui.listeners.FinishAdCallback;
import app.update.checker.listeners.OpenAppClickListener;
import app.ui.listeners.UninstallDialogClickListener;
import app.model.AppInfo;

import syvitix.bkm.appupdatechecker.R;

public class SYVITIX_DetailOfAppsActivity extends BaseActivity
{
    /**
     * Set to this in onCreate and used afterwards for toasts, the icon URI and Glide.
     */
    public Context context;
    public ProgressBar loadingBar;
    public TextView nameText;
    public TextView packageText;
    public TextView currentVersionText;
    public TextView installDateText;
    public TextView appSizeText;
    public TextView errorText;
    /**
     * Filled from intent extras in onCreate; any missing extra leaves its field null, and
     * oldVersion is later compared with the store version.
     */
    public String appName, packageName, oldVersion, installDate, permission,appSize;
    public ImageView backButton, updateButton, divider;
    public ImageView iconView,permissionButton,openButton,uninstallButton;
    public LinearLayout uninstallLayout,infoLayout,buttonLayout1,buttonLayout2,buttonLayout3,iconLayout;
    public List<String> permissionList;
    public PlayStoreVersionTask playStoreTask;
    /**
     * Number of days passed to queryAppSessions; it is 0 when the "day" extra is missing.
     */
    public int dayCount;
    /**
     * Static, so it is shared across instances; while it equals "0", onBackPressed resets the
     * counter on every press, so every press takes the ad path.
     */
    public static String backAdMode = "1";
    /**
     * Static and never reset in onCreate, so the even/odd alternation carries over between
     * screens: count 0 shows an ad, the next press (count 1), even on a new instance, finishes
     * directly.
     */
    public static int backPressCount = 0;
    /**
     * -1 is the default when no "index" extra was passed; onActivityResult then removes nothing.
     */
    public int appIndex = -1;
    public long lastUpdateTime = 0L;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (appIndex != -1) {
                // Removes by position from the shared list, so appIndex must still match the
                // entry's place in SYVITIX_MainActivity.installedApps when this runs.
                SYVITIX_MainActivity.installedApps.remove(appIndex);
                AdManager.showToast(context, getResources().getString(R.string.uninstall_content));
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (backAdMode.equalsIgnoreCase("0")) backPressCount = 0;

        // An even count takes the ad path and an odd count finishes at once; either way the count
        // is incremented below.
        if (backPressCount % 2 == 0) {
            try {
                // First choice is the preloaded ad held in AdManager.interstitialAd, skipped when
                // the back-ad id string equals "11".
                if (AdManager.interstitialAd != null
                        && !SYVITIX_SplashActivity.fullscreenDetailsOfAppBack.equalsIgnoreCase("11")) {
                    // finish() is deferred to this callback, so the screen closes only after the
                    // ad is dismissed or fails to show; a new ad is preloaded either way.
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
                            // Clears the shared slot once shown so the same ad object is not shown
                            // again; the dismiss callback then preloads a replacement.
                            AdManager.interstitialAd = null;
                        }
                    });
                    AdManager.interstitialAd.show(this);
                } else if (!SYVITIX_SplashActivity.fullscreenDetailsOfAppBack.equalsIgnoreCase("11")
                        && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                    // The non-cancelable dialog blocks input while the load runs; both load
                    // outcomes dismiss it.
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    progressDialog.show();

                    InterstitialAd.load(
                            this,
                            SYVITIX_SplashActivity.fullscreenDetailsOfAppBack,
                            AdRequestFactory.createRequest(this),
                            new FinishAdLoader() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadError) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    // Here this is the FinishAdLoader, not the activity, which is
                                    // why the show call below needs the qualified outer this.
                                    ad.setFullScreenContentCallback(
                                            new FinishAdCallback(this));
                                    ad.show(SYVITIX_DetailOfAppsActivity.this);
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                            });
                } else {
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    finish();
                }
            } catch (Exception e) {
                AdManager.preloadInterstitialAd(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        // Runs after every branch; even with backAdMode "0", the count becomes 1 here and is reset
        // to 0 on the next press.
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.syvitix_activity_detail_of_apps);
        context = this;
        infoLayout=(LinearLayout)findViewById(R.id.lay1);
        buttonLayout1=(LinearLayout)findViewById(R.id.lay2);
        buttonLayout2=(LinearLayout)findViewById(R.id.lay3);
        buttonLayout3=(LinearLayout)findViewById(R.id.lay4);
        errorText=(TextView)findViewById(R.id.text_dtdl_app_error);
        updateButton=(ImageView)findViewById(R.id.button_dtdl_new_ver);
        backButton=(ImageView)findViewById(R.id.back);
        iconLayout=(LinearLayout)findViewById(R.id.info_bg);
        divider=(ImageView)findViewById(R.id.devider);
        loadingBar=(ProgressBar)findViewById(R.id.pb_dtdl_check_ver);
        uninstallLayout=(LinearLayout)findViewById(R.id.uninstallView);
        appSizeText=(TextView)findViewById(R.id.text_dtdl_app_size);
        nameText=(TextView)findViewById(R.id.text_dtdl_app_name);
        packageText=(TextView)findViewById(R.id.text_dtdl_app_pkg);
        currentVersionText=(TextView)findViewById(R.id.text_dtdl_app_current_ver);
        installDateText=(TextView)findViewById(R.id.text_dtdl_install_date);
        permissionButton=(ImageView)findViewById(R.id.button_dtdl_app_permission);
        openButton=(ImageView)findViewById(R.id.button_dtdl_app_open);
        uninstallButton=(ImageView)findViewById(R.id.button_dtdl_app_unistall);
        iconView=(ImageView)findViewById(R.id.image_dtdl_app_icon);

        // Forced visible on this screen regardless of the layout's default.
        uninstallLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackPressClickListener(this));
        Intent intent = getIntent();
        appName = intent.getStringExtra("app_name");
        packageName = intent.getStringExtra("package_name");
        oldVersion = intent.getStringExtra("old_version");
        installDate = intent.getStringExtra("install_date");
        permission = intent.getStringExtra("permission");
        // appIndex is read together with the other extras; onActivityResult uses it as a position
        // in the shared list.
        appIndex = intent.getIntExtra("index", -1);
        dayCount = intent.getIntExtra("day", 0);

        // permissionList stays empty when the extra is missing or empty, so the permission
        // button shows no_per. Otherwise it holds one entry per comma-separated item, e.g. "a,b"
        // gives [a, b].
        permissionList = new ArrayList<String>();
        if (permission != null && !"".equalsIgnoreCase(permission)) {
            String[] list;
            String delimiter = ",";
            list = permission.split(delimiter);

            for (String each : list) {
                permissionList.add(each);
            }
        }
        appSize = intent.getStringExtra("app_size");
        nameText.setText(appName);
        packageText.setText(packageName);
        currentVersionText.setText(oldVersion);
        appSizeText.setText(appSize);
        installDateText.setText(installDate);
        // The icon is loaded asynchronously by Glide with a cross-fade into iconView.
        Uri appIconFile = AdManager.getAppIconUri(context, packageName);
        RequestBuilder<Drawable> req =
                Glide.with(context).load(appIconFile);
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.crossFade();
        req.transition(transitionOptions).into(iconView);
        // Both tasks run at once; PackageHistoryTask holds this activity only weakly, while
        // PlayStoreVersionTask, as an inner class, holds it strongly until onPostExecute.
        new PackageHistoryTask(this).execute(new String[]{packageName});
        playStoreTask = new PlayStoreVersionTask();
        playStoreTask.execute(new String[]{packageName});
        permissionButton.setOnClickListener(new DetailOfAppsClickListener(this));
        updateButton.setOnClickListener(new DetailOfAppsHolder(this));
        Intent LaunchIntent = getPackageManager()
                .getLaunchIntentForPackage(packageName);
        // With no launch intent for the package, the open button stays without a listener, dimmed
        // to half alpha and set non-clickable.
        if (LaunchIntent == null) {
            openButton.setClickable(false);
            openButton.setAlpha(0.5f);
        } else {
            openButton.setOnClickListener(new OpenAppClickListener(this, LaunchIntent));
        }
        uninstallButton.setOnClickListener(new UninstallDialogClickListener(this));




        // Sizes below scale values laid out for a 1080x1920 screen, multiplying before dividing so
        // integer division loses little; e.g. a 720 px wide screen gives the back button
        // 720*80/1080 = 53 px (53.33 truncated).
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;



        LinearLayout.LayoutParams imageParam= new LinearLayout.LayoutParams(width*80/1080, width*80/1080);
        backButton.setLayoutParams(imageParam);

        LinearLayout.LayoutParams imageParam1= new LinearLayout.LayoutParams(width*259/1080, height*233/1920);
        iconView.setLayoutParams(imageParam1);

        LinearLayout.LayoutParams imageParam2= new LinearLayout.LayoutParams(width*1024/1080, height*621/1920);
        imageParam2.gravity= Gravity.CENTER;
        imageParam2.topMargin=height*40/1920;
        iconLayout.setLayoutParams(imageParam2);

        LinearLayout.LayoutParams imageParam3= new LinearLayout.LayoutParams(width*951/1080, height*5/1920);
        divider.setLayoutParams(imageParam3);

        LinearLayout.LayoutParams infoParam= new LinearLayout.LayoutParams(width*1024/1080, height*154/1920);
        infoParam.gravity= Gravity.CENTER;
        infoLayout.setLayoutParams(infoParam);

        // One params object is shared by the three button rows, so changing it changes all three.
        LinearLayout.LayoutParams buttonParam= new LinearLayout.LayoutParams(width*1024/1080, height*154/1920);
        buttonParam.gravity= Gravity.CENTER;
        buttonParam.topMargin=height*30/1920;
        buttonLayout1.setLayoutParams(buttonParam);
        buttonLayout2.setLayoutParams(buttonParam);
        buttonLayout3.setLayoutParams(buttonParam);

        // One params object is shared by the four action buttons.
        LinearLayout.LayoutParams btnImgParam= new LinearLayout.LayoutParams(width*256/1080, height*81/1920);
        updateButton.setLayoutParams(btnImgParam);
        permissionButton.setLayoutParams(btnImgParam);
        uninstallButton.setLayoutParams(btnImgParam);
        openButton.setLayoutParams(btnImgParam);

        adContainer = findViewById(R.id.ad_view_container);
        // Empties the container so each onCreate holds exactly one new AdView.
        adContainer.removeAllViews();
        adView = new AdView(this);
        adView.setAdUnitId(SYVITIX_SplashActivity.bannerDetailsTools);
        adContainer.addView(adView);
        DisplayMetrics metrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive banner takes the width in dp, widthPixels / density; e.g. 1080 px at
        // density 3.0 gives 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (int) (metrics.widthPixels / metrics.density));
        adView.setAdSize(adSize);
        // Reserves the banner's height in pixels on layADs before the ad loads, so the layout does
        // not shift when it arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(),this);

        AdRequest adRequest = AdRequestFactory.createRequest(this);
        adView.loadAd(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Its result is a String: the store's version, or "", which onPostExecute shows as
     * "Not Available".
     */
    public class PlayStoreVersionTask extends AsyncTask {


        @Override
        public Object doInBackground(Object[] args) {
            // The version the store page shows, or "" when it can't be had.
            return AdManager.getStoreVersion(SYVITIX_DetailOfAppsActivity.this, ((String[]) args)[0]);
        }

        @Override
        public void onPostExecute(Object obj) {
            String version = (String) obj;
            super.onPostExecute(version);
            // The spinner is hidden whatever the result.
            loadingBar.setVisibility(View.INVISIBLE);
            if (version != null && !"".equalsIgnoreCase(version)) {
                errorText.setText(version);
            }
            // The update button is made visible in every case. "" shows "Not Available" and
            // disables it, a literal "Not Available" disables it, and any other value is compared
            // case-insensitively with oldVersion. Installed "1.2.0" against store "1.3.0" enables
            // it and shakes it for 1000 ms, while equal strings disable it. No version ordering is
            // done; any textual difference enables it.
            if (version.equalsIgnoreCase("")) {
                errorText.setText("Not Available");
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);

            } else if (version.equalsIgnoreCase("Not Available")) {
                updateButton.setEnabled(false);
                updateButton.setVisibility(View.VISIBLE);

            } else {
                if (!oldVersion.equalsIgnoreCase(version)) {
                    updateButton.setEnabled(true);
                    updateButton.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(updateButton);
                } else {
                    updateButton.setEnabled(false);
                    updateButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Keeps only a weak reference to the context, and onPostExecute does nothing once that context
     * has been collected.
     */
    public class PackageHistoryTask extends AsyncTask {
        public WeakReference<Context> contextWeakReference;

        public PackageHistoryTask(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        @Override
        public Object doInBackground(Object[] args) {
            // Reads dayCount from the enclosing activity; runs off the main thread.
            List<AppInfo> array = UsageTracker.instance
                    .queryAppSessions(contextWeakReference.get(),
                            ((String[]) args)[0], dayCount);
            return array;
        }

        @Override
        public void onPostExecute(Object obj) {
            List<AppInfo> infos = (List<AppInfo>) obj;
            if (contextWeakReference.get() != null) {
                ArrayList<AppInfo> items = new ArrayList();
                // Drops USER_INTERACTION and NONE events and keeps the others in order. Each
                // ACTIVITY_PAUSED is preceded by a copy with eventType -1, so [RESUMED, PAUSED]
                // becomes [RESUMED, copy(-1), PAUSED].
                for (AppInfo info : infos) {
                    if (info.eventType != UsageEvents.Event.USER_INTERACTION) {
                        if (info.eventType != UsageEvents.Event.NONE) {
                            if (info.eventType == UsageEvents.Event.ACTIVITY_PAUSED) {
                                AppInfo copy = info.copy();
                                copy.eventType = -1;
                                items.add(copy);
                            }

                            items.add(info);
                        }
                    }
                }
                // Whatever groupUsageItems returns is not used here.
                AdManager.groupUsageItems(items);
            }
        }
    }

    /** The back-press ad's load callback; FinishAdCallback finishes this screen through it. */
    public class FinishAdLoader extends InterstitialAdLoadCallback {
        /**
         * Captures the outer activity when the loader is created.
         */
        public final SYVITIX_DetailOfAppsActivity activity = SYVITIX_DetailOfAppsActivity.this;
    }
}
