/*
 * Ad listener for the home screen that keeps no reference to the screen. A load failure only
 * reaches the SDK base handler.
 */
package app.booster.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;

public class HomeAdListener extends AdListener {
    public HomeAdListener(BoosterHomeScreen screen){
        super();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
}
