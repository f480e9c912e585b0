/*
 * Mixes ad slots into a RecyclerView's item list and fills them with Google Mobile Ads content.
 * insertAds builds the mixed list and the adFlags list, which tells the adapter which positions
 * are ads. The adapter then creates an AdViewHolder or a BannerViewHolder through this helper,
 * depending on the static adMode. In native mode the constructor starts a chain of loadNativeAd
 * calls that caches ads in nativeAds and calls notifyDataSetChanged on the adapter once enough are
 * held, so slots bound earlier get rebound with an ad. In banner mode each BannerViewHolder loads
 * its own adaptive banner when it is created.
 */
package app.model;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import app.databinding.AppItemBinding;
import app.databinding.ItemUsageBinding;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

public class AdHelper {
    /**
     * Static, so every constructor overwrites the mode read by all helpers and their holders; 1
     * selects native loading and AdViewHolder, 2 selects the banner built in BannerViewHolder.
     */
    public static int adMode;
    /**
     * Read once at class initialization, so later changes to adRepetitionCount are not seen.
     */
    public static int adInterval = SYVITIX_SplashActivity.adRepetitionCount;
    /**
     * The list last built by insertAds, holding the real items and empty-string placeholders; it
     * is also the list returned to the caller.
     */
    public ArrayList<Object> mixedItems;
    /**
     * Number of real items between two ad slots.
     */
    public int adEvery;
    public Context context;
    /**
     * Replaced on every loadNativeAd call, and the load callback reads this field, so it always
     * sees the newest loader.
     */
    public AdLoader adLoader;
    /**
     * Cache of loaded native ads; entries are only ever added, and the adapter picks from them at
     * random.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Parallel to mixedItems, index for index: true marks a placeholder slot and false a real
     * item.
     */
    public ArrayList<Boolean> adFlags = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public String nativeAdUnitId;
    /**
     * Set by each banner holder as it is built, so it refers to the container of the holder
     * created last.
     */
    public FrameLayout bannerContainer;
    public String bannerAdUnitId;

    /**
     * Native loading starts here only when adMode is 1 and the native unit id is not "11"; banners
     * are loaded later, one per holder.
     */
    public AdHelper(Context context, int adEvery, int adMode,
                    RecyclerView.Adapter adapter, String nativeAdUnitId, String bannerAdUnitId) {
        AdHelper.adMode = adMode;
        this.adEvery = adEvery;
        this.context = context;
        this.adapter = adapter;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        if (adMode == 1 && !nativeAdUnitId.equals("11")) {
            loadNativeAd();
        }
    }
    /**
     * Registers each asset view with the NativeAdView first, so the binder helpers can reach them
     * through its getters. It then fills them and calls setNativeAd last, after every asset is
     * set.
     */
    public void populateNativeAd(NativeAd nativeAd, ItemUsageBinding usageBinding) {
        NativeAdView nativeAdView = usageBinding.nativeAdView;
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        usageBinding.nativeLayout.setVisibility(View.VISIBLE);
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        // Each call attaches a new callback to this ad's video. The statement after it binds the
        // headline and then the body through NativeAdBinder, and sets the call-to-action text on
        // the view bindBody returns, cast to Button.
        videoController.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
        ((Button) NativeAdBinder.bindBody(nativeAd,
                (TextView) NativeAdBinder.bindHeadline(nativeAd,
                        (TextView) nativeAdView.getHeadlineView(),
                        nativeAdView),
                nativeAdView))
                .setText(nativeAd.getCallToAction());

        // A missing optional asset is hidden with INVISIBLE rather than GONE, so the layout keeps
        // its space; rating and advertiser follow the same pattern.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindIcon(icon, (ImageView) nativeAdView.getIconView(), nativeAdView, 0);
        }
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindStarRating(nativeAd, (RatingBar) nativeAdView.getStarRatingView(), nativeAdView, 0);
        }
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindAdvertiser(nativeAd, (TextView) nativeAdView.getAdvertiserView(), nativeAdView, 0);
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the info is null and the result is false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).
                getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing offline. Each call builds a new AdLoader for one ad, and both success and
     * failure call back into this method, so loading continues until the cache is full.
     */
    public void loadNativeAd() {
        if (isNetworkAvailable()) {
            NativeAdOptions builder = NativeAdBinder.
                    buildNativeAdOptions(new VideoOptions.Builder().setStartMuted(false).build());
            adLoader = new AdLoader.Builder(context, this.nativeAdUnitId).
                    withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failed load starts a new one straight away, and that call checks
                            // the network again first.
                            loadNativeAd();
                        }
                    }).
                    withNativeAdOptions(builder).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            Log.e("NativeAdsUtils", "onNativeAdLoaded: call ADS");
                            // The ad is cached only when the current loader reports it is not
                            // still loading; otherwise the ad is dropped and another load starts
                            // below.
                            if (!adLoader.isLoading()) {
                                nativeAds.add(nativeAd);
                            }
                            // Keep loading until enough ads are cached, then refresh the list
                            if (nativeAds.size() > adInterval) {
                                // Example with adInterval 2: the third cached ad makes the size 3,
                                // which is greater than 2, so loading stops and the adapter
                                // rebinds.
                                adapter.notifyDataSetChanged();
                                Log.e("NativeAdsUtils", "onNativeAdLoaded: notify Run");
                                return;
                            }
                            loadNativeAd();
                            Log.e("NativeAdsUtils", "onNativeAdLoaded: load Run");
                        }
                    }).build();
            adLoader.loadAd(AdRequestFactory.createRequest(context));
        }
    }

    // Inserts an empty placeholder before every adEvery-th item and records which positions are ads
    public <T> ArrayList<T> insertAds(ArrayList<T> apps) {
        nativeAdUnitId.equals("11");
        isNetworkAvailable();
        // When offline, or when both unit ids are "11", the input is returned unchanged and
        // adFlags keeps its previous contents.
        if (!isNetworkAvailable()) {
            return apps;
        }
        if (nativeAdUnitId.equals("11") && bannerAdUnitId.equals("11")) {
            return apps;
        }
        // Example with adEvery 3 and items a to g: mixedItems becomes a b c "" d e f "" g and
        // adFlags F F F T F F F T F, with no slot after the last item. With adEvery 0 a single
        // slot goes before the first item only. A null or empty input yields an empty list.
        adFlags.clear();
        this.mixedItems = new ArrayList<>();
        if (apps != null && apps.size() > 0) {
            int count = 0;
            for (int i = 0; i < apps.size(); i++) {
                if (count == this.adEvery) {
                    this.mixedItems.add("");
                    adFlags.add(true);
                    count = 0;
                }
                this.mixedItems.add(apps.get(i));
                adFlags.add(false);
                count++;
            }
        }
        // Unchecked cast: the list holds String placeholders next to the T items, so callers must
        // check adFlags before treating an element as T.
        return (ArrayList<T>) this.mixedItems;
    }


    /**
     * Inner class, so it is created through a helper instance. Its colours come from the splash
     * activity's static hex strings, and Color.parseColor throws IllegalArgumentException on a
     * string it cannot parse.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ItemUsageBinding adBinding;

        public AdViewHolder(ItemUsageBinding itemData) {
            super(itemData.root);
            this.adBinding = itemData;
            itemData.buttonLayout.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBtnColor));
            adBinding.loadingText.setTextColor(Color.parseColor(SYVITIX_SplashActivity.nativeTextColor));
            adBinding.callToActionButton.setTextColor(Color.parseColor(SYVITIX_SplashActivity.nativeTextColor));
            adBinding.callToActionButton.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBtnColor));
            adBinding.headlineText.setTextColor(Color.parseColor(SYVITIX_SplashActivity.nativeTextColor));
            adBinding.bodyText.setTextColor(Color.parseColor(SYVITIX_SplashActivity.nativeTextColor));
            adBinding.advertiserText.setTextColor(Color.parseColor(SYVITIX_SplashActivity.nativeTextColor));
            adBinding.nativeLayout.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBgColor));
            adBinding.loadingText.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBgColor));
            adBinding.ratingBar.getProgressDrawable().setTint(Color.RED);
        }
    }


    /**
     * Inner class that reads this helper's context and banner unit id. The banner is built only in
     * mode 2, with a unit id other than "11" and a live connection; the ad-label colours are
     * applied in every case.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(AppItemBinding appItemBinding) {
            super(appItemBinding.root);
            if (adMode == 2 && !bannerAdUnitId.equals("11") && isNetworkAvailable()) {
                View itemView = appItemBinding.root;
                bannerContainer = itemView.findViewById(R.id.ad_view_container);
                BaseAdView adView = new AdView(context);
                adView.setAdUnitId(bannerAdUnitId);
                bannerContainer.addView(adView);
                Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics displayMetrics = NativeAdBinder.getDisplayMetrics(defaultDisplay);
                float density = displayMetrics.density;
                // Adaptive banners take their width in dp: a 1080 px screen at density 3.0 gives
                // 360.
                int width = (int) (((float) displayMetrics.widthPixels) / density);
                AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
                adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
                ViewGroup.LayoutParams layoutParams = itemView.findViewById(R.id.layADs).getLayoutParams();
                // Converts the banner height from dp to px for the slot: at 480 dpi, a 50 dp
                // banner gives 480 / 160 * 50 = 150 px.
                layoutParams.height = (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * ((float) currentOrientationAnchoredAdaptiveBannerAdSize.getHeight()));
                AdRequest createAdRequest = AdRequestFactory.createRequest(context);
                adView.loadAd(createAdRequest);
            }
            appItemBinding.adText.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBgColor));
            appItemBinding.adText.setTextColor(Color.parseColor(SYVITIX_SplashActivity.nativeTextColor));
        }
    }
}
