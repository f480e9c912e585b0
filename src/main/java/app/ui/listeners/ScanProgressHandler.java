package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_ScanApp;

/**
 * Updates the scan screen from {@link SYVITIX_ScanApp} messages.
 *
 * <p>While the app's status is 1 the current app is shown with its progress; otherwise
 * the scan views are swapped for the result layout. A message with {@code what == 2}
 * completes the progress view.
 */
public class ScanProgressHandler extends Handler {

    private final SYVITIX_ScanApksActivity activity;

    public ScanProgressHandler(SYVITIX_ScanApksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a non-null SYVITIX_ScanApp for every message, including what == 2;
        // anything else throws.
        SYVITIX_ScanApp app = (SYVITIX_ScanApp) msg.obj;
        if (app.status == 1) {
            activity.appIcon.setImageDrawable(app.icon);
            activity.appNameView.setText(app.appName);
            activity.oldVersionView.setText(app.oldVersion);
            activity.sizeView.setText(app.size);
            activity.installTimeView.setText(app.installTime);
            // Converts percent to a fraction: 45 gives 0.45.
            activity.progressView.upDateProgress(app.percent / 100f);
            // Pauses the handler's thread 100 ms after each progress update, which limits the rate
            // to about ten per second.
            try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
        } else {
            // Any status other than 1 means scanning ended: the results layout is shown and cancel
            // is disabled and hidden.
            activity.scanDataLayout.setVisibility(View.VISIBLE);
            activity.detailLayout.setVisibility(View.GONE);
            activity.scanBgLayout.setVisibility(View.GONE);
            activity.cancelButton.setEnabled(false);
            activity.cancelButton.setVisibility(View.GONE);
        }

        // Checked regardless of status. Only 2 completes the progress view; 1 and other values do
        // nothing.
        switch (msg.what) {
            case 1:
            default:
                break;
            case 2:
                activity.progressView.showDownloadOk();
                break;
        }
    }
}
