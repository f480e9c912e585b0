/*
 * Shows scan results, each app with an old and a new version, in a RecyclerView with ad rows mixed
 * in by an AdHelper whose adFlags mark each position as an app (type 1) or an ad (type 0). App
 * rows are sized from the screen width, drawn expanded when their position equals the static
 * selectedPosition, and get three tap targets. A row tap opens SYVITIX_ScanDetailAppsActivity with
 * the app's package, versions and install time, first trying an interstitial under throttles kept
 * in static fields of SYVITIX_ScanApksActivity, AdTimingState and AdManager. The more icon reports
 * the position to the ItemClickListener; the up icon collapses the expanded row.
 */
package app.scan.adapters;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AdHelper;
import app.ui.listeners.ScanApksAdLoadCallback;
import app.ui.listeners.ScanDetailAdCallback;
import app.databinding.AppItemBinding;
import app.databinding.ItemUsageBinding;
import app.listener.ItemClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.ads.AdManager;

import ads.request.AdRequestFactory;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import app.ads.timing.AdTimingState;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

public class ScanAppsAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every instance and outlives any one adapter; -1 matches no
     * position, so no row is drawn expanded. Within this class only the up icon writes it,
     * resetting it to -1.
     */
    public static int selectedPosition = -1;
    /**
     * May be null; the more icon checks it before reporting a position.
     */
    public ItemClickListener clickListener;
    public SYVITIX_ScanApksActivity activity;
    /**
     * After construction this is the list with ad slots, so only positions whose view type is 1
     * are read as apps.
     */
    public ArrayList<SYVITIX_AppInfo> apps;
    public AdHelper adHelper;
    /**
     * One debounce time for all three tap targets on every row: after an accepted tap at 10.0 s,
     * any tap on this adapter before 12.0 s is ignored.
     */
    public long lastClickTime = 0;
    public String nativeId = SYVITIX_SplashActivity.innerAdapterScanAppNative;
    public String bannerId = SYVITIX_SplashActivity.innerAdapterScanAppBanner;

    /**
     * list must not be null; its size picks the ad ids before AdHelper is built.
     */
    public ScanAppsAdapter(SYVITIX_ScanApksActivity activity, ArrayList<SYVITIX_AppInfo> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.apps = list;
        this.clickListener = itemClickListener;
        // A list shorter than adsAfterPosition makes both ids "11" before AdHelper is built.
        if (list.size() < SYVITIX_SplashActivity.adsAfterPosition) {
            nativeId = "11";
            bannerId = "11";
        }
        // The helper must exist before insertAds; from here on, apps and every position index
        // the list with ad slots in it.
        AdHelper helper = new AdHelper(this.activity, SYVITIX_SplashActivity.adsAfterPosition, SYVITIX_SplashActivity.adType, this, nativeId, bannerId);
        this.adHelper = helper;
        this.apps = helper.insertAds(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 1 always gets an app row; any other type is an ad holder whose kind depends on the
        // static AdHelper.adMode.
        if (i == 1) {
            return new ScanViewHolder(inflater.inflate(R.layout.syvitix_item_scan, viewGroup, false));
        }
        // adMode is read again in onBindViewHolder, so it must not change between creating and
        // binding a holder.
        if (AdHelper.adMode == 1) {
            return this.adHelper.new AdViewHolder(ItemUsageBinding.inflate(inflater, viewGroup, false));
        }
        return this.adHelper.new BannerViewHolder(AppItemBinding.inflate(inflater, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        AdHelper helper = this.adHelper;
        // An empty adFlags means no ads and every row is an app; otherwise adFlags must
        // have an entry for every position or get() throws.
        if (helper == null || helper.adFlags.size() == 0 || !this.adHelper.adFlags.get(i).booleanValue()) {
            return 1;
        }
        return 0;
    }

    /**
     * Type 1 fills an app row and wires its listeners; other types are ad rows and are bound only
     * when AdHelper.adMode is 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        int itemViewType = getItemViewType(i);
        AdHelper currentAdHelper = this.adHelper;
        if (itemViewType == 1) {
            final ScanViewHolder scanViewHolder = (ScanViewHolder) viewHolder;
            // Final because the up-icon listener reuses it to restore the collapsed size.
            final int widthPixels = this.activity.getResources().getDisplayMetrics().widthPixels;
            // Every size scales a 1080-pixel-wide design to the screen with integer math; at 1440
            // px the app icon is 166 by 166 and lay1 is 312 tall.
            scanViewHolder.appIcon.setLayoutParams(new LinearLayout.LayoutParams((widthPixels * 125) / 1080, (widthPixels * 125) / 1080));
            scanViewHolder.upIcon.setLayoutParams(new LinearLayout.LayoutParams((widthPixels * 64) / 1080, (widthPixels * 62) / 1080));
            scanViewHolder.moreIcon.setLayoutParams(new LinearLayout.LayoutParams((widthPixels * 120) / 1080, (widthPixels * 120) / 1080));
            scanViewHolder.customIcon.setLayoutParams(new LinearLayout.LayoutParams((widthPixels * 196) / 1080, (widthPixels * 71) / 1080));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (widthPixels * 234) / 1080);
            scanViewHolder.lay1Layout.setLayoutParams(layoutParams);
            scanViewHolder.lay2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (widthPixels * 155) / 1080));
            // Position i indexes the same list as adFlags, and a type-1 position is expected to
            // hold an app.
            final SYVITIX_AppInfo appInfo = this.apps.get(i);
            scanViewHolder.nameText.setText(appInfo.appName);
            scanViewHolder.appIcon.setImageDrawable(appInfo.icon);
            scanViewHolder.versionText.setText(appInfo.oldVersion);
            scanViewHolder.installTimeText.setText(appInfo.installDate);
            scanViewHolder.sizeText.setText(appInfo.appSize);
            scanViewHolder.newVersionText.setText(appInfo.newVersion);
            // Only the row whose position equals selectedPosition shows lay2 and gets the taller
            // frame: at 1080 px it is 1024 by 415, against 1024 by 278 when collapsed.
            if (selectedPosition == i) {
                scanViewHolder.lay2Layout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((widthPixels * 1024) / 1080, (widthPixels * 415) / 1080);
                layoutParams2.gravity = Gravity.CENTER;
                scanViewHolder.listLayout.setLayoutParams(layoutParams2);
            } else {
                scanViewHolder.lay2Layout.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((widthPixels * 1024) / 1080, (widthPixels * 278) / 1080);
                layoutParams3.gravity = Gravity.CENTER;
                scanViewHolder.listLayout.setLayoutParams(layoutParams3);
            }
            // The row tap opens the detail screen for the app captured at bind time, possibly
            // after an interstitial.
            scanViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Two throttles must both pass: this adapter's 2000 ms and the activity's 1500
                    // ms. lastClickTime is set first, so a tap the activity rejects still starts a
                    // new 2 s adapter window.
                    if (SystemClock.elapsedRealtime() - ScanAppsAdapter.this.lastClickTime >= 2000) {
                        ScanAppsAdapter.this.lastClickTime = SystemClock.elapsedRealtime();
                        SYVITIX_ScanApksActivity scanActivity = ScanAppsAdapter.this.activity;
                        String packageName = appInfo.packageName;
                        String oldVersion = appInfo.oldVersion;
                        String newVersion = appInfo.newVersion;
                        String installTime = appInfo.installDate;
                        // Fails with NullPointerException here when the adapter was built without
                        // an activity.
                        Objects.requireNonNull(scanActivity);
                        if (SystemClock.elapsedRealtime() - scanActivity.lastTime >= 1500) {
                            scanActivity.lastTime = SystemClock.elapsedRealtime();
                            // A backPressFlag of "0" zeroes the counter on every tap, which keeps
                            // it even, so every tap tries an ad.
                            if (SYVITIX_ScanApksActivity.backPressFlag.equalsIgnoreCase("0")) {
                                SYVITIX_ScanApksActivity.backPressCount = 0;
                            }
                            // Even counts try an ad and odd counts navigate directly, since
                            // backPressCount rises after each accepted tap: counts 0, 1, 2 give
                            // ad, direct, ad.
                            if (SYVITIX_ScanApksActivity.backPressCount % 2 == 0) {
                                // Any failure while showing or loading the ad opens the details screen directly
                                try {
                                    // A loaded interstitial is used only when the
                                    // fullscreenScanApks id is not "11"; otherwise the branches
                                    // below load one or skip ads.
                                    if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenScanApks.equalsIgnoreCase("11")) {
                                        // The callback gets the same details as the intent and is
                                        // set before any show() below, so it is in place for this
                                        // showing.
                                        AdManager.interstitialAd.setFullScreenContentCallback(new ScanDetailAdCallback(scanActivity, packageName, oldVersion, newVersion, installTime));
                                        // Inside the current window, show only while shownCount is
                                        // under maxShowCount; at the cap, preload the next ad
                                        // and open details directly.
                                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                                // Within the window and under the cap the ad shows;
                                                // navigation is not started here.
                                                AdManager.interstitialAd.show(scanActivity);
                                            } else {
                                                AdManager.preloadInterstitialAd(scanActivity.getApplicationContext());
                                                // The same six extras are built in each of the four
                                                // navigation paths in this listener, so a change to
                                                // a key must be made in all of them.
                                                Intent intent = new Intent(scanActivity, SYVITIX_ScanDetailAppsActivity.class);
                                                intent.putExtra("status", "1");
                                                intent.putExtra("activity", "scan");
                                                intent.putExtra("package_name", packageName);
                                                intent.putExtra("old_version", oldVersion);
                                                intent.putExtra("new_version", newVersion);
                                                intent.putExtra("install_time", installTime);
                                                scanActivity.startActivity(intent);
                                            }
                                        } else {
                                            // Outside the window a new one starts before showing:
                                            // with a 60000 ms interval and a last show at 100000
                                            // ms, a tap at 170000 ms finds 70000 ≥ 60000, resets
                                            // shownCount to 0 and sets lastShownTime to now.
                                            AdTimingState.shownCount = 0L;
                                            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                                            AdManager.interstitialAd.show(scanActivity);
                                        }
                                    } else if (!SYVITIX_SplashActivity.fullscreenScanApks.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        // Reached when no interstitial is loaded, the unit id is
                                        // not "11" and adsLoadingFlagAll is "1": an ad is loaded
                                        // on demand behind a dialog the user cannot cancel.
                                        ProgressDialog dialog = new ProgressDialog(scanActivity);
                                        dialog.setCancelable(false);
                                        dialog.setMessage("Showing Ads...");
                                        // The dialog appears only when the interval has passed or
                                        // shownCount is under maxShowCount; otherwise the load
                                        // still runs, without a visible dialog.
                                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime >= AdTimingState.intervalMillis) {
                                            dialog.show();
                                        } else if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                            dialog.show();
                                        }
                                        String adUnitId = SYVITIX_SplashActivity.fullscreenScanApks;
                                        AdRequest adRequest = AdRequestFactory.createRequest(scanActivity);
                                        // The load is asynchronous; ScanApksAdLoadCallback
                                        // receives the app details and the dialog, and the
                                        // listener does not wait for it.
                                        InterstitialAd.load(scanActivity, adUnitId, adRequest, new ScanApksAdLoadCallback(scanActivity, packageName, oldVersion, newVersion, installTime, dialog));
                                    } else {
                                        // No ad is tried: a preload is started for a later tap and
                                        // the detail screen opens at once.
                                        AdManager.preloadInterstitialAd(scanActivity.getApplicationContext());
                                        Intent intent = new Intent(scanActivity, SYVITIX_ScanDetailAppsActivity.class);
                                        intent.putExtra("status", "1");
                                        intent.putExtra("activity", "scan");
                                        intent.putExtra("package_name", packageName);
                                        intent.putExtra("old_version", oldVersion);
                                        intent.putExtra("new_version", newVersion);
                                        intent.putExtra("install_time", installTime);
                                        scanActivity.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    AdManager.preloadInterstitialAd(scanActivity.getApplicationContext());
                                    Intent intent = new Intent(scanActivity, SYVITIX_ScanDetailAppsActivity.class);
                                    intent.putExtra("status", "1");
                                    intent.putExtra("activity", "scan");
                                    intent.putExtra("package_name", packageName);
                                    intent.putExtra("old_version", oldVersion);
                                    intent.putExtra("new_version", newVersion);
                                    intent.putExtra("install_time", installTime);
                                    scanActivity.startActivity(intent);
                                }
                            } else {
                                // Odd counts open the detail screen without touching ads or
                                // starting a preload.
                                Intent intent = new Intent(scanActivity, SYVITIX_ScanDetailAppsActivity.class);
                                intent.putExtra("status", "1");
                                intent.putExtra("activity", "scan");
                                intent.putExtra("package_name", packageName);
                                intent.putExtra("old_version", oldVersion);
                                intent.putExtra("new_version", newVersion);
                                intent.putExtra("install_time", installTime);
                                scanActivity.startActivity(intent);
                            }
                            // Counts every accepted tap, including those that fell back after an
                            // exception, but not taps stopped by either throttle.
                            SYVITIX_ScanApksActivity.backPressCount++;
                        }
                    }
                }
            });
            // Reports the position captured at bind time, which indexes apps including ad slots,
            // not an index among apps alone.
            scanViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - ScanAppsAdapter.this.lastClickTime >= 2000) {
                        ScanAppsAdapter.this.lastClickTime = SystemClock.elapsedRealtime();
                        ItemClickListener itemClickListener = ScanAppsAdapter.this.clickListener;
                        if (itemClickListener != null) {
                            itemClickListener.onItemSelected(i);
                        }
                    }
                }
            });
            // Shares lastClickTime with the other targets, so it does nothing within 2 s of any
            // accepted tap, and acts only on the row that is currently expanded.
            scanViewHolder.upIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - ScanAppsAdapter.this.lastClickTime >= 2000) {
                        ScanAppsAdapter.this.lastClickTime = SystemClock.elapsedRealtime();
                        // Collapses the view and clears selectedPosition, so a later rebind of
                        // this row keeps it collapsed.
                        if (ScanAppsAdapter.selectedPosition == i) {
                            ScanAppsAdapter.selectedPosition = -1;
                            scanViewHolder.lay2Layout.setVisibility(View.GONE);
                            // Same size as the collapsed branch of the bind above, so this row
                            // looks as it would after a rebind.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((widthPixels * 1024) / 1080, (widthPixels * 278) / 1080);
                            layoutParams.gravity = Gravity.CENTER;
                            scanViewHolder.listLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
            return;
        }
        // Ad rows: a random loaded native ad fills the holder, or the loading text shows until one
        // exists; with adMode other than 1 the banner holder is left as created.
        if (AdHelper.adMode == 1) {
            if (currentAdHelper.nativeAds.size() > 0) {
                ((AdHelper.AdViewHolder) viewHolder).adBinding.loadingText.setVisibility(View.INVISIBLE);
                ((AdHelper.AdViewHolder) viewHolder).adBinding.adContent.setVisibility(View.VISIBLE);
                // A fresh index per bind, so rebinding can swap the ad; the size check keeps
                // nextInt from getting zero.
                int adIndex = new Random().nextInt(this.adHelper.nativeAds.size());
                AdHelper helper = this.adHelper;
                helper.populateNativeAd(helper.nativeAds.get(adIndex), ((AdHelper.AdViewHolder) viewHolder).adBinding);
                return;
            }
            ((AdHelper.AdViewHolder) viewHolder).adBinding.loadingText.setVisibility(View.VISIBLE);
            ((AdHelper.AdViewHolder) viewHolder).adBinding.adContent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Includes ad slots, so it exceeds the number of apps passed in whenever insertAds added
        // any.
        return this.apps.size();
    }

    /**
     * Holds the views of one app row; the ids come from syvitix_item_scan.
     */
    public class ScanViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public ImageView customIcon;
        public ImageView upIcon;
        public LinearLayout lay1Layout;
        public LinearLayout lay2Layout;
        public ImageView moreIcon;
        public TextView installTimeText;
        public TextView newVersionText;
        public TextView nameText;
        public TextView sizeText;
        public TextView versionText;
        public LinearLayout listLayout;

        public ScanViewHolder(View view) {
            super(view);
            this.appIcon = (ImageView) view.findViewById(R.id.ic_sc_app);
            this.upIcon = (ImageView) view.findViewById(R.id.ic_up);
            this.moreIcon = (ImageView) view.findViewById(R.id.more_list);
            this.customIcon = (ImageView) view.findViewById(R.id.customText4);
            this.nameText = (TextView) view.findViewById(R.id.text_sc_app_name);
            this.versionText = (TextView) view.findViewById(R.id.text_sc_app_version);
            this.installTimeText = (TextView) view.findViewById(R.id.text_sc_app_install_time);
            this.sizeText = (TextView) view.findViewById(R.id.text_sc_app_size);
            this.newVersionText = (TextView) view.findViewById(R.id.text_sc_app_new_ver);
            this.lay1Layout = (LinearLayout) view.findViewById(R.id.lay1);
            this.lay2Layout = (LinearLayout) view.findViewById(R.id.lay2);
            this.listLayout = (LinearLayout) view.findViewById(R.id.list_lay);
        }
    }
}
