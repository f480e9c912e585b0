/*
 * Shares a user app's apk by copying the installed apk to the file AdManager.getApkFile gives for
 * the item. A chooser then offers that file as a FileProvider content URI. Taps share the
 * adapter's 2000 ms debounce with its other listeners.
 */
package app.scan.adapters;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

public final class ShareAppClickListener implements View.OnClickListener {

    public final AppListAdapter owner;
    public final SYVITIX_AppInfo appInfo;

    public ShareAppClickListener(AppListAdapter owner, SYVITIX_AppInfo appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        if (SystemClock.elapsedRealtime() - owner.lastClickTime < 2000L)
            return;
        owner.lastClickTime = SystemClock.elapsedRealtime();

        AppListAdapter adapter = owner;
        final SYVITIX_AppInfo item = appInfo;

        Boolean copied = Boolean.FALSE;
        try {
            // copies the installed apk to the share location
            FileUtils.copyFile(new File(item.apkPath), AdManager.getApkFile(item));
            copied = Boolean.TRUE;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed copy is logged, and nothing is shared.
        if (!copied.booleanValue()) return;
        SYVITIX_UserInstalledAppsActivity activity = adapter.activity;
        // getApkFile is called a second time here and must return the same path as the copy
        // target.
        File file = AdManager.getApkFile(item);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM",
                FileProvider.getUriForFile(activity, "com.appupdater.provider", file));
        String logMessage = "getShareIntent: " + file;
        intent.setType("application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent,
                String.format(activity.getResources().getString(R.string.send_to), item.appName)));
    }
}
