/*
 * Wraps an inflated banner-ad row and looks up its ad_text view once, so callers reuse the field
 * instead of searching the row on every use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import syvitix.bkm.appupdatechecker.R;

/** Views of the banner-ad row (layout app_item). */
public class AppItemBinding {
    public final View root;
    public final TextView adText;

    public AppItemBinding(View root) {
        this.root = root;
        adText = root.findViewById(R.id.ad_text);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent rather than the new row, so root
     * and the ad_text lookup would then refer to the parent.
     */
    public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AppItemBinding(inflater.inflate(R.layout.app_item, parent, attachToParent));
    }
}
