/*
 * Video callback for the battery saver native ad that defers to the default end-of-video handling
 * and keeps no activity reference.
 */
package app.booster.ads;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public  class BatterySaverVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public BatterySaverVideoCallback(BoosterBatterySaver saver) {

    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
