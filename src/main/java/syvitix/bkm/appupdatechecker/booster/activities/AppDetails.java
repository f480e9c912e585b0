package syvitix.bkm.appupdatechecker.booster.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.booster.adapters.PermissionAdapter;
import app.booster.ads.AppDetailsAdCallback;
import app.booster.ads.DismissClickListener;
import app.booster.ads.UninstallClickListener;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * One scanned app: verdict, hash and requested permissions (a tap explains one), and uninstall.
 */
public class AppDetails extends AppCompatActivity {
    // "0" offers the back interstitial on every back press instead of every other one.
    public static String appDetailsStatus = "1";
    public static int backPressCount = 0;
    public String appPackage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);
        Intent intent = getIntent();
        appPackage = intent.getStringExtra("packageName");
        ((TextView) findViewById(R.id.appName)).setText(intent.getStringExtra("appName"));
        ((TextView) findViewById(R.id.appResult)).setText(intent.getStringExtra("result"));
        ((TextView) findViewById(R.id.appInfo)).setText(getString(R.string.booster_app_info, appPackage,
                intent.getStringExtra("prediction"), intent.getStringExtra("sha256Hash")));
        ArrayList<String> permissions = intent.getStringArrayListExtra("permissionList");
        RecyclerView permissionList = findViewById(R.id.permissionList);
        permissionList.setLayoutManager(new LinearLayoutManager(this));
        permissionList.setAdapter(new PermissionAdapter(this, permissions));
        findViewById(R.id.uninstallApp).setOnClickListener(new UninstallButtonListener());
    }

    /**
     * Back from the system uninstaller (request 1): once the app is gone, its result row goes too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && notifyIfUninstalled(this, appPackage)) {
            finish();
        }
    }

    /**
     * When packageName is no longer installed, sends the "uninstall" broadcast ResultAdapter drops
     * its row on, and returns true.
     */
    public static boolean notifyIfUninstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("uninstall")
                    .putExtra("uninstall", "yes").putExtra("packageName", packageName));
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        if (appDetailsStatus.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        BoosterHomeScreen.showInterstitial(this, SYVITIX_SplashActivity.fullscreenAppDetailBack,
                backPressCount++ % 2 == 0, new AppDetailsAdCallback(new AdHandler(this)));
    }

    /**
     * The uninstall button: asks first; confirm opens the system uninstaller.
     */
    public class UninstallButtonListener implements View.OnClickListener {
        public AppDetails activity = AppDetails.this;

        @Override
        public void onClick(View view) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.booster_uninstall_dialog);
            dialog.findViewById(R.id.uninstallConfirm).setOnClickListener(new UninstallClickListener(this, dialog));
            dialog.findViewById(R.id.uninstallCancel).setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
        }
    }

    /**
     * The screen AppDetailsAdCallback finishes after the back interstitial, or at once when no ad came.
     */
    public static class AdHandler {
        public AppDetails activity;

        public AdHandler(AppDetails activity) {
            this.activity = activity;
        }
    }
}
