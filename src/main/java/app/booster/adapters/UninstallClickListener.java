package app.booster.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.booster.scan.ScannedApp;

/**
 * Uninstall button of a result row: opens the system uninstaller for the row's app. Request code 1
 * brings the scanner back to its onActivityResult, which drops the row once the app is gone.
 */
public class UninstallClickListener implements View.OnClickListener {
    public final ResultAdapter.ResultViewHolder holder;
    public final ScannedApp app;
    public UninstallClickListener(ResultAdapter.ResultViewHolder holder, ScannedApp app) {
        this.holder = holder;
        this.app = app;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName));
        ((Activity) holder.adapter.contextRef.get()).startActivityForResult(intent, 1);
    }
}
