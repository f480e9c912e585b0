/*
 * Hides the web screen's ad frame when the native ad fails to load.
 */
package app.ui.ads.callbacks;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;

/** Keeps the web screen's native-ad frame hidden when no ad loads. */
public class NativeAdListener extends AdListener {
    public final SYVITIX_WebActivity activity;

    public NativeAdListener(SYVITIX_WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE also gives up the frame's layout space, unlike INVISIBLE.
        activity.adFrame.setVisibility(View.GONE);
    }
}
