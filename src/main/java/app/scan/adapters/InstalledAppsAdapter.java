/*
 * Feeds a RecyclerView with installed-app rows mixed with ad rows. The constructor builds an
 * AdHelper that turns the given list into one with ad slots and records per-position adFlags;
 * getItemViewType reads those flags to return 1 for an app row and 0 for an ad. onCreateViewHolder
 * and onBindViewHolder branch on that type: app rows are sized from the screen width and filled
 * from displayedApps, while ad rows show a randomly chosen loaded native ad or a loading state.
 * Taps on app rows go to an InstalledAppClickListener built with this adapter and the row's app.
 */
package app.scan.adapters;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AdHelper;
import app.databinding.AppItemBinding;
import app.databinding.ItemUsageBinding;

import java.util.ArrayList;
import java.util.Random;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SystemInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

public class InstalledAppsAdapter extends RecyclerView.Adapter {
    /**
     * The list that is counted and bound as app rows; it starts empty, and the constructor fills
     * items rather than this list, so rows appear only once displayedApps holds entries.
     */
    public ArrayList<SYVITIX_AppInfo> displayedApps = new ArrayList<>();
    public SYVITIX_SystemInstalledAppsActivity activity;
    /**
     * Ad unit ids default to the SYVITIX_SplashActivity static values read when the adapter is
     * created.
     */
    public String nativeId = SYVITIX_SplashActivity.innerAdapterSystemAppNative;
    public String bannerId = SYVITIX_SplashActivity.innerAdapterSystemAppBanner;
    public AdHelper adHelper;
    public long lastClickTime = 0;
    public ArrayList<SYVITIX_AppInfo> items = new ArrayList<>();

    /**
     * list must not be null, since its size is read before anything else.
     */
    public InstalledAppsAdapter(SYVITIX_SystemInstalledAppsActivity installedAppsActivity, ArrayList<SYVITIX_AppInfo> list) {
        this.activity = installedAppsActivity;
        this.items = list;
        // A list shorter than adsAfterPosition makes both ids "11" before AdHelper is built.
        if (list.size() < SYVITIX_SplashActivity.adsAfterPosition) {
            this.nativeId = "11";
            this.bannerId = "11";
        }
        // AdHelper receives this adapter along with the ad ids chosen above.
        AdHelper helper = new AdHelper(this.activity, SYVITIX_SplashActivity.adsAfterPosition, SYVITIX_SplashActivity.adType, this, this.nativeId, this.bannerId);
        this.adHelper = helper;
        // items is replaced by the list with ad slots; positions in adFlags refer to that
        // list.
        this.items = helper.insertAds(this.items);
    }

    /**
     * Counts displayedApps, so every position passed to getItemViewType and onBindViewHolder is
     * below its size.
     */
    @Override
    public int getItemCount() {
        return this.displayedApps.size();
    }

    @Override
    public int getItemViewType(int i) {
        AdHelper helper = this.adHelper;
        // Empty adFlags means every row is an app; otherwise it needs an entry for every
        // position.
        if (helper == null || helper.adFlags.size() == 0 || !this.adHelper.adFlags.get(i).booleanValue()) {
            return 1;
        }
        return 0;
    }

    /**
     * Holds the views of one app row from syvitix_item_app_st, looked up once per holder.
     */
    public class InstalledViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout listLayout;
        public TextView nameText;
        public TextView versionText;
        public TextView installTimeText;
        public TextView sizeText;

        public InstalledViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.icon_st_app);
            this.listLayout = (LinearLayout) view.findViewById(R.id.list_lay);
            this.nameText = (TextView) view.findViewById(R.id.txt_st_app_name);
            this.versionText = (TextView) view.findViewById(R.id.txt_st_app_version);
            this.installTimeText = (TextView) view.findViewById(R.id.txt_st_app_install_time);
            this.sizeText = (TextView) view.findViewById(R.id.txt_st_app_size);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (i == 1) {
            return new InstalledViewHolder(inflater.inflate(R.layout.syvitix_item_app_st, viewGroup, false));
        }
        // The static adMode picks native or banner holders and must not change between create and
        // bind.
        if (AdHelper.adMode == 1) {
            return this.adHelper.new AdViewHolder(ItemUsageBinding.inflate(inflater, viewGroup, false));
        }
        return this.adHelper.new BannerViewHolder(AppItemBinding.inflate(inflater, viewGroup, false));
    }

    /**
     * Type 1 binds an app from displayedApps; other types are ad rows, filled only when the static
     * AdHelper.adMode is 1 and otherwise left as created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        AdHelper currentAdHelper = this.adHelper;
        if (itemViewType == 1) {
            InstalledViewHolder installedViewHolder = (InstalledViewHolder) viewHolder;
            int widthPixels = this.activity.getResources().getDisplayMetrics().widthPixels;
            // Sizes scale a 1080-pixel-wide design to the screen, multiplying before dividing so
            // integer division drops only the final fraction; at 720 px the row is 682 by 220 and
            // the icon 83 by 83.
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams((widthPixels * 1024) / 1080, (widthPixels * 330) / 1080);
            listParams.gravity = Gravity.CENTER;
            installedViewHolder.listLayout.setLayoutParams(listParams);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((widthPixels * 125) / 1080, (widthPixels * 125) / 1080);
            installedViewHolder.icon.setLayoutParams(layoutParams);
            SYVITIX_AppInfo appInfo = this.displayedApps.get(i);
            installedViewHolder.icon.setImageDrawable(appInfo.icon);
            installedViewHolder.nameText.setText(appInfo.appName);
            // Concatenation with "" shows a null version as the text "null" rather than failing.
            installedViewHolder.versionText.setText("" + appInfo.oldVersion);
            installedViewHolder.sizeText.setText(appInfo.appSize);
            installedViewHolder.installTimeText.setText(appInfo.installDate);
            installedViewHolder.itemView.setOnClickListener(new InstalledAppClickListener(this, appInfo));
            return;
        }
        if (AdHelper.adMode == 1) {
            // Native ads that have not arrived yet leave the row showing the loading text instead
            // of the content.
            if (currentAdHelper.nativeAds.size() > 0) {
                ((AdHelper.AdViewHolder) viewHolder).adBinding.loadingText.setVisibility(View.INVISIBLE);
                ((AdHelper.AdViewHolder) viewHolder).adBinding.adContent.setVisibility(View.VISIBLE);
                // A new random index on each bind, so the same ad row can show a different ad when
                // rebound; the size check above keeps nextInt from getting zero.
                int adIndex = new Random().nextInt(this.adHelper.nativeAds.size());
                AdHelper helper = this.adHelper;
                helper.populateNativeAd(helper.nativeAds.get(adIndex), ((AdHelper.AdViewHolder) viewHolder).adBinding);
                return;
            }
            ((AdHelper.AdViewHolder) viewHolder).adBinding.loadingText.setVisibility(View.VISIBLE);
            ((AdHelper.AdViewHolder) viewHolder).adBinding.adContent.setVisibility(View.INVISIBLE);
        }
    }
}
