/*
 * Sends a plain-text share intent whose text is the Play Store details link for this app's own
 * package name.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;

/**
 * Shares the app's Play Store link, ignoring clicks within 1.5 s of the last one.
 */
public class ShareAppClickListener implements View.OnClickListener {
    private final SYVITIX_MainActivity activity;

    public ShareAppClickListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This uses the same lastClickTime as MainStartClickListener on that activity, so a share
        // within 1.5 s of opening StartMainActivity is dropped.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) return;
        activity.lastClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // The package name is appended to the builder that NativeAdBinder returns for the store
        // URL prefix.
        StringBuilder sb = NativeAdBinder.newStringBuilder("https://play.google.com/store/apps/details?id=");
        sb.append(activity.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        // This is a plain ACTION_SEND with no chooser wrapped around it.
        activity.startActivity(intent);
    }
}
