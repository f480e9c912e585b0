/*
 * Reaches the scan activity through the ScanAppTask it holds and passes the message to that
 * activity's uiHandler. The entry is therefore handled on the handler's thread, whatever thread
 * runs this runnable.
 */
package app.ui.listeners;

import android.os.Message;

import java.util.Objects;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_ScanApp;

/**
 * Sends an initial, zero-progress scan entry to the activity's UI handler.
 */
public final class ScanStartRunnable implements Runnable {
    public final SYVITIX_ScanApksActivity.ScanAppTask worker;

    @Override
    public final void run() {
        SYVITIX_ScanApksActivity.ScanAppTask task = this.worker;
        // Throws NullPointerException at once if the runnable was built with a null task.
        Objects.requireNonNull(task);
        SYVITIX_ScanApp scanApp = new SYVITIX_ScanApp();
        scanApp.percent = 0;
        // Only obj is set; what keeps its default of 0.
        Message message = new Message();
        message.obj = scanApp;
        task.activity.uiHandler.sendMessage(message);
    }

    public ScanStartRunnable(SYVITIX_ScanApksActivity.ScanAppTask worker) {
        this.worker = worker;
    }
}
