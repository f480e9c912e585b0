/*
 * Shows installed apps in a RecyclerView with ad slots mixed in by an AdHelper. updateList sorts
 * the rows by name and has the helper insert placeholders. getItemViewType reads the helper's
 * adFlags, returning 0 for an ad slot and 1 for an app row, and onCreateViewHolder and
 * onBindViewHolder branch on that type. App rows are sized from the screen width against a 1080 px
 * design, and the static selectedPosition decides which row is shown expanded. Clicks on a row and
 * on its icons go to separate listener objects built with this adapter and the row's item or
 * position.
 */
package app.scan.adapters;

import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.databinding.AppItemBinding;
import app.databinding.ItemUsageBinding;
import app.listener.ItemClickListener;
import app.model.AdHelper;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so one expanded row is shared by every instance; -1 expands none.
     */
    public static int selectedPosition = -1;
    public AdHelper adManager;
    public ItemClickListener listener;
    public long lastClickTime = 0;
    /**
     * The list actually shown; it stays empty until updateList is called, since the constructor's
     * result goes to appList instead.
     */
    public List<SYVITIX_AppInfo> items = new ArrayList<>();
    public SYVITIX_UserInstalledAppsActivity activity;
    public ArrayList<SYVITIX_AppInfo> appList = new ArrayList<>();

    public String nativeId = SYVITIX_SplashActivity.innerAdapterUserAppNative;
    public String bannerId = SYVITIX_SplashActivity.innerAdapterUserAppBanner;

    public AppListAdapter(SYVITIX_UserInstalledAppsActivity activity, ItemClickListener listener, ArrayList<SYVITIX_AppInfo> appList) {
        this.activity = activity;
        this.listener = listener;
        this.appList = appList;
        // The folder under the public Pictures directory is created if missing; mkdir creates only
        // that last level.
        File appSharedPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ApkFileShare");
        if (!appSharedPath.exists()) {
            appSharedPath.mkdir();
        }

        // Too few items to show ads between them
        if (this.appList.size() < SYVITIX_SplashActivity.adsAfterPosition) {
            // Both ids set to "11" make insertAds return the list unchanged and keep the helper
            // from starting native loading.
            nativeId = "11";
            bannerId = "11";
        }

        // adsAfterPosition becomes adEvery, and adType becomes the static AdHelper.adMode
        // shared by every helper.
        this.adManager = new AdHelper(activity, SYVITIX_SplashActivity.adsAfterPosition,
                SYVITIX_SplashActivity.adType, this, nativeId, bannerId);
        // Ad slots are inserted into appList here, but the shown list is items, which updateList
        // builds again.
        this.appList = adManager.insertAds(this.appList);
    }

    /**
     * Sorting uses String.compareTo on appName, so it is case-sensitive and a null name throws.
     * The argument list is copied, not modified. Ad slots then go between the sorted rows, so
     * adFlags match the positions shown.
     */
    public void updateList(ArrayList<SYVITIX_AppInfo> appList) {
        items.clear();
        items.addAll(appList);
        Collections.sort(items, (app1, app2) -> app1.appName.compareTo(app2.appName));
        items = adManager.insertAds(new ArrayList<>(items));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no helper or no flags, every row is an app row; otherwise the flag at position
        // picks the type, so adFlags must be at least as long as items.
        if (adManager == null || adManager.adFlags.size() == 0
                || !adManager.adFlags.get(position)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read on each bind, so sizes follow the current width.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int viewType = getItemViewType(position);
        AdHelper adHelper = adManager;
        if (viewType != 1) {
            // In native mode a cached ad is chosen at random on every bind, so a slot can show a
            // different ad after a rebind. With none cached, the loading text shows until the
            // helper's notifyDataSetChanged rebinds the slot. In banner mode there is nothing to
            // bind, because BannerViewHolder loaded its ad when it was created.
            if (AdHelper.adMode == 1) {
                if (adHelper.nativeAds.size() > 0) {
                    AdHelper.AdViewHolder adHolder = (AdHelper.AdViewHolder) holder;
                    adHolder.adBinding.loadingText.setVisibility(View.INVISIBLE);
                    adHolder.adBinding.adContent.setVisibility(View.VISIBLE);
                    adManager.populateNativeAd(adManager.nativeAds.get(new Random().nextInt(adManager.nativeAds.size())), adHolder.adBinding);
                    return;
                }
                ((AdHelper.AdViewHolder) holder).adBinding.loadingText.setVisibility(View.VISIBLE);
                ((AdHelper.AdViewHolder) holder).adBinding.adContent.setVisibility(View.INVISIBLE);
            }
            return;
        }
        AppRowHolder rowHolder = (AppRowHolder) holder;
        // Sizes are designed for a 1080 px wide screen and scaled to the real width
        int size = (125 * screenWidth) / 1080;
        rowHolder.appIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        rowHolder.upIcon.setLayoutParams(new LinearLayout.LayoutParams((64 * screenWidth) / 1080, (62 * screenWidth) / 1080));
        int iconSize = (120 * screenWidth) / 1080;
        rowHolder.moreIcon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        rowHolder.shareIcon.setLayoutParams(new LinearLayout.LayoutParams((196 * screenWidth) / 1080, (71 * screenWidth) / 1080));
        rowHolder.primaryLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (234 * screenWidth) / 1080));
        rowHolder.secondaryLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (155 * screenWidth) / 1080));
        SYVITIX_AppInfo item = items.get(position);
        rowHolder.appIcon.setImageDrawable(item.icon);
        rowHolder.nameText.setText(item.appName);
        // Appending "" converts oldVersion to a String, so setText receives text whatever its
        // type.
        rowHolder.versionText.setText(item.oldVersion + "");
        rowHolder.sizeText.setText(item.appSize);
        rowHolder.installTimeText.setText(item.installDate);
        rowHolder.updateTimeText.setText(item.updateTime);
        rowHolder.shareIcon.setOnClickListener(new ShareAppClickListener(this, item));
        // The expanded row is 375 units tall with secondaryLayout shown, other rows are 228 units
        // with it gone.
        if (selectedPosition == position) {
            rowHolder.secondaryLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((1024 * screenWidth) / 1080, (375 * screenWidth) / 1080);
            lp.gravity = Gravity.CENTER;
            rowHolder.listLayout.setLayoutParams(lp);
        } else {
            rowHolder.secondaryLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((1024 * screenWidth) / 1080, (228 * screenWidth) / 1080);
            lp.gravity = Gravity.CENTER;
            rowHolder.listLayout.setLayoutParams(lp);
        }
        rowHolder.itemView.setOnClickListener(new UserAppClickListener(this, item));

        // Fully qualified because the imported app.listener.ItemClickListener shadows the class of
        // the same name in this package.
        rowHolder.moreIcon.setOnClickListener(new app.scan.adapters.ItemClickListener(this, position));
        rowHolder.upIcon.setOnClickListener(new RowAnimationClickListener(this, position, rowHolder, screenWidth));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates an app row; any other type lets adMode pick a native holder or a banner
        // holder, both created as inner classes of adManager.
        if (viewType == 1) {
            return new AppRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    syvitix_item_app_dl, parent, false));
        }
        if (AdHelper.adMode == 1) {
            return adManager.new AdViewHolder(ItemUsageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return adManager.new BannerViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    public class AppRowHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView versionText;
        public TextView sizeText;
        public TextView installTimeText;
        public TextView updateTimeText;

        public LinearLayout primaryLayout;
        public LinearLayout secondaryLayout;

        public LinearLayout listLayout;
        public ImageView appIcon;
        public ImageView moreIcon;
        public ImageView upIcon;
        public ImageView shareIcon;

        public AppRowHolder(View view) {
            super(view);
            upIcon = view.findViewById(R.id.ic_up);
            moreIcon = view.findViewById(R.id.more_list);
            secondaryLayout = view.findViewById(R.id.lay2);
            primaryLayout = view.findViewById(R.id.lay1);
            listLayout = view.findViewById(R.id.list_lay);
            appIcon = view.findViewById(R.id.icon_dl_app);
            nameText = view.findViewById(R.id.txt_dl_app_name);
            versionText = view.findViewById(R.id.txt_dl_app_version);
            sizeText = view.findViewById(R.id.txt_dl_app_size);
            installTimeText = view.findViewById(R.id.txt_dl_app_install_time);
            updateTimeText = view.findViewById(R.id.txt_dl_app_update_time);
            shareIcon = view.findViewById(R.id.txt_share_apk);
        }
    }
}
