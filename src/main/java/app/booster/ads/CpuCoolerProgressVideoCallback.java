/*
 * Video callback for the CPU cooler progress native ad that defers to the default end-of-video
 * handling and keeps no reference to the activity.
 */
package app.booster.ads;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.booster.activities.CpuCoolerProgress;

public  class CpuCoolerProgressVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public CpuCoolerProgressVideoCallback(CpuCoolerProgress progress) {

    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();

    }

}
