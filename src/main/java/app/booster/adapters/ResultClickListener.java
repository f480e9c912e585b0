/*
 * Opens the AppDetails screen for one scanned app when its row is tapped. It passes the app's
 * name, package, result, prediction, permission list and SHA-256 hash as extras, with scan_mode
 * set to "normal_scan".
 */
package app.booster.adapters;

import android.content.Intent;
import android.view.View;

import app.booster.scan.ScannedApp;
import syvitix.bkm.appupdatechecker.booster.activities.AppDetails;

public class ResultClickListener implements View.OnClickListener {
    public final ResultAdapter.ResultViewHolder holder;
    public final ScannedApp app;
    public ResultClickListener(ResultAdapter.ResultViewHolder holder,ScannedApp app){
        this.holder=holder;
        this.app=app;
    }
    @Override
    public void onClick(View view) {
        // Both the intent and startActivity use the adapter's weakly held context, so that context
        // must still be alive when the row is tapped.
        Intent intent = new Intent(holder.adapter.contextRef.get(), AppDetails.class);
        intent.putExtra("appName", app.appName);
        intent.putExtra("packageName", app.packageName);
        intent.putExtra("result", app.result);
        intent.putExtra("prediction", app.prediction);
        intent.putExtra("scan_mode", "normal_scan");
        intent.putStringArrayListExtra("permissionList", app.permissionList);
        intent.putExtra("sha256Hash", app.sha256Hash);
        holder.adapter.contextRef.get().startActivity(intent);
    }
}
