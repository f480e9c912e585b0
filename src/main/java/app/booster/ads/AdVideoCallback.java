/*
 * Video lifecycle callback for the home native ad. It keeps no state, and at video end it only
 * calls the SDK base behavior.
 */
package app.booster.ads;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;

public class AdVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public AdVideoCallback(BoosterHomeScreen boosterHomeScreen){
        super();
    }

    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
