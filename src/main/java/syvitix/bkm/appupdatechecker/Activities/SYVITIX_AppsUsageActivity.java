/*
 * Loads per-app usage records (usage time, last use, launch count) in the background and lists
 * them in a RecyclerView with ad rows mixed in, under a total usage time. refreshUsageData reads
 * the saved sort choice and starts LoadUsageTask. The task's result sets totalUsageTime and
 * usageItems, then goes to UsageAdapter.setItems, where AdHelper inserts ad entries and adFlags
 * decides each row's view type. onCreate and onResume check usage-stats permission before
 * refreshing, and short lists also get a banner. Back presses run an interstitial-ad flow, gated
 * by a static press counter and the shared AdTimingState window, before finish is called.
 */
package syvitix.bkm.appupdatechecker.Activities;

import ads.request.AdRequestFactory;
import app.util.NativeAdBinder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import common.ads.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.timing.AdTimingState;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import app.model.AdHelper;
import app.model.PrefsStore;
import app.model.UsageTracker;
import app.ui.listeners.AppUsageClickListener;
import app.ui.listeners.AppsUsageFinishAdCallback;
import app.ui.listeners.SortDialogClickListener;
import app.ui.listeners.SwipeRefreshListener;
import app.ui.listeners.UsageDialogClickListener;
import app.model.AppInfo;
import app.databinding.AppItemBinding;
import app.databinding.ItemUsageBinding;

import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.service.SYVITIX_AlarmService;

public class SYVITIX_AppsUsageActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; the adapter, the task and refreshUsageData read it instead of the
     * activity reference.
     */
    public Context context;
    /**
     * Replaced by each LoadUsageTask result, so it is the same list object handed to the adapter;
     * its size decides whether onResume loads a banner.
     */
    public ArrayList<AppInfo> usageItems = new ArrayList<AppInfo>();
    public ImageView sortIcon, backButton;
    public LinearLayout detailUsageLayout, sortGroupLayout;
    public PackageManager packageManager;
    public UsageAdapter usageAdapter;
    public TextView spinnerText, sortNameText, totalTimeText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Sum of the positive usage times of the last result; each row's progress bar uses it as the
     * denominator.
     */
    public long totalUsageTime;
    /**
     * Passed by refreshUsageData as the second argument to queryUsageStats.
     */
    public int listLimit;
    /**
     * Holds the current banner so it can be destroyed when loadBannerAd replaces it and in
     * onDestroy.
     */
    public AdView adView;
    public FrameLayout adContainer;


    /**
     * Returns false when there is no active network at all; callers use it to skip banner loading
     * offline.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Sends a view click through onBackPressed, so it follows the same counter and ad logic as the
     * back key.
     */
    public void backClick(View v) {
        onBackPressed();
    }

    public final void loadBannerAd() {

        adContainer = findViewById(R.id.ad_view_container);
        // Clearing the container first keeps repeated calls from onResume and onPostExecute from
        // stacking banners; the banner it held is destroyed.
        adContainer.removeAllViews();
        if (adView != null) adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(SYVITIX_SplashActivity.bannerAppUsage);
        adContainer.addView(adView);

        // Determine the screen width to use for the ad width.
        DisplayMetrics metrics = NativeAdBinder.getDisplayMetrics(this.getWindowManager().getDefaultDisplay());
        float density = metrics.density;
        int adWidthPixels = metrics.widthPixels;
        // Converts the screen width to dp for the adaptive banner, e.g. 1080 px at density 2.75
        // gives 392.7, truncated to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and set it on the ad view.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SYVITIX_AppsUsageActivity.this, adWidth);
        adView.setAdSize(adSize);
        // The layADs view gets the banner's height, converted from dp to pixels by
        // AdManager.dpToPx, instead of waiting for the ad to report a size.
        ViewGroup.LayoutParams layoutParams1 = findViewById(R.id.layADs).getLayoutParams();
        float height = AdManager.dpToPx(adSize.getHeight(), this);
        layoutParams1.height = (int) height;

        adView.loadAd(AdRequestFactory.createRequest(this));

    }


    /**
     * Holds the displayed list after ad entries are inserted; view type 1 is an app row and 0 is
     * an ad row, as chosen by getItemViewType.
     */
    public class UsageAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity to code that only holds the adapter.
         */
        public final SYVITIX_AppsUsageActivity activity = SYVITIX_AppsUsageActivity.this;
        public ArrayList<AppInfo> items = new ArrayList<>();
        public long lastShownTime = 0;
        /**
         * Both ad settings start from the splash screen's values and are passed to each new
         * AdHelper in setItems.
         */
        public String nativeId = SYVITIX_SplashActivity.innerAdapterAppUsageNative;
        public String bannerId = SYVITIX_SplashActivity.innerAdapterAppUsageBanner;
        public AdHelper helper;

        public UsageAdapter() {
        }

        /**
         * Builds a new AdHelper on every call, and insertAds returns the list that is displayed,
         * so adapter positions count ad slots as well as apps.
         */
        public void setItems(ArrayList<AppInfo> items) {
            this.items = items;
            // Lists shorter than adsAfterPosition get "11" for both ad settings. Once overridden,
            // these fields keep "11" for later calls on this adapter.
            if (this.items.size() < SYVITIX_SplashActivity.adsAfterPosition) {
                nativeId = "11";
                bannerId = "11";
            }

            helper = new AdHelper(context, SYVITIX_SplashActivity.adsAfterPosition, SYVITIX_SplashActivity.adType, this, nativeId, bannerId);
            this.items = helper.insertAds(this.items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With no helper yet or an empty flag list every row is an app row; otherwise adFlags
            // is read at the same position as items, so it must be at least as long as items.
            if (helper == null || helper.adFlags.size() == 0) return 1;
            return helper.adFlags.get(position) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            if (viewType == 1) {
                UsageViewHolder viewHolder = (UsageViewHolder) holder;
                // Sizes scale from a 1080-px reference width: on a 720-px screen the icon is
                // 125*720/1080 = 83 px and its left margin 50*720/1080 = 33 px.
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int iconSize = width * 125 / 1080;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                layoutParams.leftMargin = 50 * width / 1080;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                viewHolder.appIconView.setLayoutParams(layoutParams);

                // The row is 1024/1080 of the screen width and 275/1080 of it tall, so exactly
                // 1024 by 275 px on a 1080-px screen.
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(1024 * width / 1080, 275 * width / 1080);

                layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewHolder.layoutRoot.setLayoutParams(layoutParams4);

                // Normal item logic
                AppInfo info = items.size() > position ? items.get(position) : null;
                viewHolder.appNameText.setText(info.appName);
                viewHolder.usageText.setText(AdManager.formatDuration(info.usageTime));

                // Shows the last-used time, read as epoch milliseconds, then the launch count and
                // a localized suffix; a new SimpleDateFormat is built on every bind.
                String timeStr = String.format(Locale.getDefault(), "%s \u00b7 %d %s", new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date(info.lastUsed)), info.launches, getResources().getString(R.string.times_only));
                viewHolder.timeText.setText(timeStr);

                // The formatted data usage is set but the view is hidden on the next line, so it
                // never shows.
                String dataUsageStr = String.format(Locale.getDefault(), "%s", AdManager.formatBytes(info.dataUsage));
                viewHolder.dataUsageText.setText(dataUsageStr);
                viewHolder.dataUsageText.setVisibility(View.GONE);

                // Gives the row's share of the total as a whole percent, e.g. 30 minutes of a
                // 120-minute total sets 25; the guard avoids dividing by zero when the total is 0.
                if (totalUsageTime > 0L) {
                    viewHolder.usageProgress.setProgress((int) (info.usageTime * 100 / totalUsageTime));
                } else {
                    viewHolder.usageProgress.setProgress(0);
                }

                // Loads the app icon through Glide from the URI AdManager builds for the package,
                // caching on disk and cross-fading into the image view.
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(AdManager.getAppIconUri(SYVITIX_AppsUsageActivity.this, info.packageName)).diskCacheStrategy(DiskCacheStrategy.ALL);
                DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                transitionOptions.crossFade();
                requestBuilder.transition(transitionOptions).into(viewHolder.appIconView);
                // The listener gets both the holder and this row's AppInfo.
                viewHolder.itemView.setOnClickListener(new AppUsageClickListener(viewHolder, info));
            } else if (AdHelper.adMode == 1) {

                // Picks a random native ad from the helper's loaded pool on each bind, so a slot
                // can show a different ad after it is rebound; with an empty pool the loading text
                // shows instead.
                if (helper.nativeAds.size() > 0) {
                    ((AdHelper.AdViewHolder) holder).adBinding.loadingText.setVisibility(View.INVISIBLE);
                    ((AdHelper.AdViewHolder) holder).adBinding.adContent.setVisibility(View.VISIBLE);
                    Random rand = new Random();
                    int randomindex = rand.nextInt(helper.nativeAds.size());
                    helper.populateNativeAd(helper.nativeAds.get(randomindex), ((AdHelper.AdViewHolder) holder).adBinding);
                } else {
                    ((AdHelper.AdViewHolder) holder).adBinding.loadingText.setVisibility(View.VISIBLE);
                    ((AdHelper.AdViewHolder) holder).adBinding.adContent.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // App rows inflate their own layout and are matched by UsageViewHolder's lookups.
                return new UsageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.syvitix_item_usage, parent, false));
            } else {

                // adMode picks the holder type. onBindViewHolder only fills ad holders when
                // the mode is 1.
                if (AdHelper.adMode == 1)
                    return helper.new AdViewHolder(ItemUsageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                else
                    return helper.new BannerViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            }
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding only sets values.
         */
        public class UsageViewHolder extends RecyclerView.ViewHolder {
            /**
             * Gives code holding only a holder a path back to its adapter.
             */
            public final UsageAdapter adapter = UsageAdapter.this;

            public RelativeLayout layoutRoot;
            public TextView appNameText, usageText, timeText, dataUsageText;
            public ImageView appIconView;
            public ProgressBar usageProgress;

            public UsageViewHolder(View itemView) {
                super(itemView);
                layoutRoot = itemView.findViewById(R.id.lay);
                appNameText = itemView.findViewById(R.id.app_name);
                usageText = itemView.findViewById(R.id.app_usage);
                timeText = itemView.findViewById(R.id.app_time);
                dataUsageText = itemView.findViewById(R.id.app_data_usage);
                appIconView = itemView.findViewById(R.id.app_image);
                usageProgress = itemView.findViewById(R.id.pr_detail_app_usage);
            }
        }
    }

    /**
     * Runs queryUsageStats off the main thread in doInBackground and applies the result on the
     * main thread in onPostExecute; onPreExecute starts the refresh spinner.
     */
    public class LoadUsageTask extends AsyncTask {

        public LoadUsageTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast holds because refreshUsageData passes an Integer[]: args[0] is the sort
            // index and args[1] is listLimit.
            Integer[] args = (Integer[]) params;
            return UsageTracker.instance.queryUsageStats(SYVITIX_AppsUsageActivity.this.context, args[0], args[1]);
        }

        @Override
        public void onPostExecute(Object result) {
            ArrayList list = (ArrayList) result;

            // An IllegalStateException anywhere in this block skips the remaining UI updates and
            // is ignored.
            try {
                recyclerView.setVisibility(View.VISIBLE);
                totalUsageTime = 0L;
                Iterator iterator = list.iterator();

                // usageItems and the adapter end up sharing the same list object.
                usageItems = list;
                while (iterator.hasNext()) {
                    AppInfo appInfo = (AppInfo) iterator.next();
                    // Only positive times are summed, e.g. 10, 0 and 20 minutes give a 30-minute
                    // total.
                    if (appInfo.usageTime > 0L) {
                        totalUsageTime += appInfo.usageTime;
                    }
                }

                // R.string.total is used as a format string that takes the formatted total
                // duration.
                totalTimeText.setText(String.format(getResources().getString(R.string.total), AdManager.formatDuration(totalUsageTime)));
                refreshLayout.setRefreshing(false);
                // The spinner is stopped before the adapter gets the list, so AdHelper's insertion
                // runs after the refresh indicator is gone.
                usageAdapter.setItems(list);

                // A banner is tried only for lists of 2 to 4 items and only when a network is
                // connected; onResume uses the same range.
                if (usageItems.size() > 1 && usageItems.size() <= 4) {
                    if (isNetworkConnected())
                        loadBannerAd();

                }
            } catch (IllegalStateException ignored) {

            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner stays on until onPostExecute turns it off.
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Does nothing without usage-stats permission. Otherwise it hides the list until results
     * arrive and starts a new LoadUsageTask on each call.
     */
    public void refreshUsageData() {
        if (UsageTracker.instance.hasUsageStatsPermission(context)) {
            recyclerView.setVisibility(View.INVISIBLE);
            // Throws NullPointerException if PrefsStore.instance is null, before the static
            // preferences are read.
            Objects.requireNonNull(PrefsStore.instance);
            // The stored sort value, 0 by default, indexes R.array.sort and is also the task's
            // first argument, so it must be a valid index into that array.
            int selectedSort = PrefsStore.preferences.getInt("sort_list", 0);
            sortNameText.setText(context.getResources().getStringArray(R.array.sort)[selectedSort]);
            new LoadUsageTask().execute(new Integer[]{selectedSort, listLimit});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only positive result codes refresh; Activity.RESULT_OK is -1 and RESULT_CANCELED is 0,
        // so neither of those triggers it.
        if (resultCode > 0) {
            refreshUsageData();
        }
    }

    /**
     * When set to "0", the counter is reset before the parity check, so every press takes the ad
     * path: with adMode "0", backPressCount becomes 0, which is even.
     */
    public static String adMode = "1";
    // Ads are only tried on every other back press
    public static int backPressCount = 0;

    @Override
    public void onBackPressed() {
        if (adMode.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // Only even values of the static counter try an ad; odd presses finish without
        // preloadInterstitialAd. The counter is static, so it carries across instances, and it goes up
        // after every press on every path.
        if (backPressCount % 2 == 0) {
            try {
                // Uses the preloaded shared interstitial unless the back-press ad setting is "11";
                // otherwise it falls to the on-demand branch below.
                if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenAppUsageBack.equalsIgnoreCase("11")) {
                    // Whether the ad is dismissed or fails to show, a new interstitial is
                    // preloaded and the screen finishes.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            AdTimingState.shownCount += 1;
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown; clear the reference so it is not shown a second time.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Presses inside intervalMillis of the last window start may show at most maxShowCount
                    // ads. Later presses reset shownCount and start a new window at the current
                    // time. Only a dismissed ad raises shownCount, so ads that fail to show do not
                    // use up the limit.
                    if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    }

                } else {
                    // With no preloaded ad, a new one is loaded on demand only when the back-press
                    // setting is not "11" and adsLoadingFlagAll is "1"; in every other case the
                    // screen preloads and finishes at once.
                    if (!SYVITIX_SplashActivity.fullscreenAppUsageBack.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        // The blocking dialog is shown only when the timing window would still
                        // allow a show, so a press over the limit loads without a dialog and then
                        // finishes in onAdLoaded.
                        ProgressDialog dialog = new ProgressDialog(SYVITIX_AppsUsageActivity.this);
                        dialog.setCancelable(false);
                        dialog.setMessage("Showing Ads...");
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }

                        // The load callback is an AppsUsageHost, so the full-screen callback built
                        // from it can reach this activity.
                        InterstitialAd.load(SYVITIX_AppsUsageActivity.this, SYVITIX_SplashActivity.fullscreenAppUsageBack, AdRequestFactory.createRequest(this), new AppsUsageHost() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                finish();

                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The loaded ad gets a callback built from this host, which
                                // finishes the screen after the ad; the window check below mirrors
                                // the preloaded path.
                                interstitialAd.setFullScreenContentCallback(new AppsUsageFinishAdCallback(this));
                                if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                                    if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                        interstitialAd.show(SYVITIX_AppsUsageActivity.this);
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        finish();
                                    }
                                } else {
                                    AdTimingState.shownCount = 0;
                                    AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                                    interstitialAd.show(SYVITIX_AppsUsageActivity.this);
                                }
                                // The dialog is dismissed after show is called, or after finish
                                // when the limit was reached.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        finish();
                    }

                }
            } catch (Exception e) {
                AdManager.preloadInterstitialAd(getApplicationContext());
                finish();
            }

        } else {
            // This path closes the screen directly, with no ad and no preloadInterstitialAd.
            finish();
        }
        // Runs after every branch, including the exception path, so presses alternate between
        // trying an ad and closing directly.
        backPressCount++;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.syvitix_activity_apps_usage);
        context = this;
        packageManager = getPackageManager();
        sortIcon = findViewById(R.id.ic_sort);
        backButton = findViewById(R.id.back1);
        sortGroupLayout = findViewById(R.id.ll_usage_sort_group);
        sortNameText = findViewById(R.id.sort_name);
        totalTimeText = findViewById(R.id.text_usage_f_time);
        refreshLayout = findViewById(R.id.swipe_refresh);
        spinnerText = findViewById(R.id.spinner);
        detailUsageLayout = findViewById(R.id.ll_detail_usage);
        // The adapter is attached empty and filled when LoadUsageTask finishes.
        usageAdapter = new UsageAdapter();
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(usageAdapter);
        // The detail layout, swipe refresh and sort dialog are enabled only when usage-stats
        // permission is already granted.
        if (UsageTracker.instance.hasUsageStatsPermission(context)) {
            detailUsageLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        spinnerText.setOnClickListener(new UsageDialogClickListener(this));

        if (UsageTracker.instance.hasUsageStatsPermission(context)) {
            sortGroupLayout.setOnClickListener(new SortDialogClickListener(this));
        }

        if (UsageTracker.instance.hasUsageStatsPermission(context)) {
            // With permission, the first load starts here and SYVITIX_AlarmService is started on
            // every onCreate.
            refreshUsageData();
            Intent intent = new Intent(context, SYVITIX_AlarmService.class);
            startService(intent);

        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Buttons scale from a 1080-px width: on a 1440-px screen the back button is 80*1440/1080
        // = 106 px and the sort icon 94*1440/1080 = 125 px.
        int btnSize = (screenWidth * 80) / 1080;
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(btnSize, btnSize);
        backButton.setLayoutParams(buttonLayoutParam);

        int btnSize2 = (screenWidth * (94)) / 1080;
        LinearLayout.LayoutParams buttonLayoutParam2 = new LinearLayout.LayoutParams(btnSize2, btnSize2);
        sortIcon.setLayoutParams(buttonLayoutParam2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the list from the previous load, since the refresh below has not finished yet; on a
        // first start usageItems is still empty, so no banner loads here.
        if (usageItems.size() > 1 && usageItems.size() <= 4) {

            if (isNetworkConnected())
                loadBannerAd();


        }

        // If permission was revoked while away, the usage details are hidden.
        if (!UsageTracker.instance.hasUsageStatsPermission(context)) {
            detailUsageLayout.setVisibility(View.GONE);
        }
        if (UsageTracker.instance.hasUsageStatsPermission(context)) {
            refreshLayout.setEnabled(true);
            detailUsageLayout.setVisibility(View.VISIBLE);

            if (UsageTracker.instance.hasUsageStatsPermission(context)) {
                sortGroupLayout.setOnClickListener(new SortDialogClickListener(this));
            }

            // onCreate also calls refreshUsageData when permission is granted, so a first start
            // with permission begins two LoadUsageTasks.
            refreshUsageData();


        }

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }



    /** The back-press ad's load callback; AppsUsageFinishAdCallback finishes this screen through it. */
    public class AppsUsageHost extends InterstitialAdLoadCallback {
        public final SYVITIX_AppsUsageActivity activity = SYVITIX_AppsUsageActivity.this;
    }
}
