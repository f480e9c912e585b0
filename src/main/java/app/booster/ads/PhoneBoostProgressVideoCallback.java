/*
 * Video callback for the phone boost progress native ad that defers to the default end-of-video
 * handling and keeps no reference to the activity.
 */
package app.booster.ads;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.booster.activities.PhoneBoostProgress;

public  class PhoneBoostProgressVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public PhoneBoostProgressVideoCallback(PhoneBoostProgress progress) {

    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
