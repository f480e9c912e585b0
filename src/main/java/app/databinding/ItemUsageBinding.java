/*
 * Looks up every view of the native-ad row once, when the row is built, and keeps them in final
 * fields. The caller can then fill the headline, body, advertiser, rating and call-to-action and
 * register them with nativeAdView without searching again. An id missing from the layout leaves
 * its field null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.R;

/** Views of the native-ad row (layout item_usage). */
public class ItemUsageBinding {
    public final View root;
    public final TextView loadingText;
    public final View adContent;
    public final NativeAdView nativeAdView;
    public final View nativeLayout;
    public final View buttonLayout;
    public final Button callToActionButton;
    public final TextView headlineText;
    public final TextView bodyText;
    public final TextView advertiserText;
    public final RatingBar ratingBar;

    /**
     * The fields are final, so a binding always belongs to the one row view it was built from; a
     * recycled row keeps its binding.
     */
    public ItemUsageBinding(View root) {
        this.root = root;
        loadingText = root.findViewById(R.id.loading_text);
        // The field is named adContent, but the view it holds is the one with id ad_container.
        adContent = root.findViewById(R.id.ad_container);
        nativeAdView = root.findViewById(R.id.native_ad_view);
        nativeLayout = root.findViewById(R.id.native_layout);
        buttonLayout = root.findViewById(R.id.button_layout);
        callToActionButton = root.findViewById(R.id.ad_call_to_action);
        headlineText = root.findViewById(R.id.ad_headline);
        bodyText = root.findViewById(R.id.ad_body);
        advertiserText = root.findViewById(R.id.ad_advertiser);
        ratingBar = root.findViewById(R.id.ad_stars);
    }

    /**
     * With attachToParent true the inflater returns the parent, so the lookups would run on the
     * parent rather than on the new row.
     */
    public static ItemUsageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemUsageBinding(inflater.inflate(R.layout.item_usage, parent, attachToParent));
    }
}
