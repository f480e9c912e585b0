/*
 * Video callback for the CPU cooler native ad that defers to the default end-of-video handling and
 * keeps no activity reference.
 */
package app.booster.ads;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterCpuCooler;

public  class BoosterCpuCoolerVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public BoosterCpuCoolerVideoCallback(BoosterCpuCooler cooler) {

    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
