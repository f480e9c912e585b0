/*
 * Ad listener for the option-selection screen; its only override, load failure, just defers to the
 * base AdListener, and the activity argument is not kept.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

public class SelectOptionAdListener extends AdListener {
    public SelectOptionAdListener(SYVITIX_SelectOptionActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
