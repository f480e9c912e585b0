/*
 * Video lifecycle callback that ignores the activity it is given and, on video end, only runs the
 * base class behaviour.
 */
package app.ui.listeners;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

public class SelectOptionVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public SelectOptionVideoCallback(SYVITIX_SelectOptionActivity activity) {
    }

    @Override
    public void onVideoEnd() {
        // Handle video end event if needed
        super.onVideoEnd();
    }
}
