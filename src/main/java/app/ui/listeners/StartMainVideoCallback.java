/*
 * Video lifecycle callback for StartMainActivity that keeps no state and only runs the base
 * onVideoEnd.
 */
package app.ui.listeners;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public class StartMainVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public StartMainVideoCallback(StartMainActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        // Handle video end event if needed
        super.onVideoEnd();
    }
}
