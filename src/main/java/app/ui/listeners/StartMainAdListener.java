/*
 * Ad listener for the start screen; its single override, load failure, only calls the base
 * AdListener, and the activity argument is not kept.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public class StartMainAdListener extends AdListener {
    public StartMainAdListener(StartMainActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
