/*
 * Fills a device-info screen from android.os.Build: a display name built from manufacturer and
 * model, the board, brand, device, model and product strings, and a line joining a release name
 * picked from the parsed version number with that number and SDK_INT. Both the back button and the
 * back key close the screen.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.base.BaseActivity;
import common.ads.AdManager;

import app.ui.listeners.BackClickListener;

import syvitix.bkm.appupdatechecker.R;

public class SYVITIX_DeviceInfoActivity extends BaseActivity {

    public android.widget.ImageView backButton;
    public android.widget.TextView nameText,boardText,brandText,deviceText,modelText,productText,versionText;
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.syvitix_activity_device_info);

        LinearLayout infoLayout=(LinearLayout)findViewById(R.id.lay1);
        LinearLayout infoLayout1=(LinearLayout)findViewById(R.id.lay2);
        LinearLayout infoLayout2=(LinearLayout)findViewById(R.id.lay3);
        LinearLayout infoLayout3=(LinearLayout)findViewById(R.id.lay4);
        LinearLayout infoLayout4=(LinearLayout)findViewById(R.id.lay5);
        LinearLayout infoLayout5=(LinearLayout)findViewById(R.id.lay6);
        LinearLayout infoLayout6=(LinearLayout)findViewById(R.id.lay7);
        backButton = findViewById(R.id.back);
        nameText = findViewById(R.id.d_name);
        boardText = findViewById(R.id.d_board);
        brandText = findViewById(R.id.d_brand);
        deviceText = findViewById(R.id.d_device);
        modelText = findViewById(R.id.d_model);
        productText = findViewById(R.id.d_product);
        versionText = findViewById(R.id.d_version);

        backButton.setOnClickListener(new BackClickListener(this));

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model string already starts with it; startsWith is
        // case-sensitive, so a model that differs only in case gets the maker prefixed.
        if (model.startsWith(manufacturer)) {
            nameText.setText(AdManager.capitalize(model));
        } else {
            nameText.setText(AdManager.capitalize(manufacturer) + " " + model);
        }
        boardText.setText(Build.BOARD);
        brandText.setText(Build.BRAND);
        deviceText.setText(Build.DEVICE);
        modelText.setText(Build.MODEL);
        productText.setText(Build.PRODUCT);
        // The regex keeps the first "digits.digits" and drops the rest: "7.1.2" becomes "7.1",
        // which parses as 7.1. A release with no dot, such as "10", does not match, stays "10" and
        // parses as 10.0.
        double sdkVer = Double.parseDouble(Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));
        // Values from 4.1 up to but not including 4.4 give "Jelly Bean"; otherwise the chain picks
        // the first upper bound the value is below, e.g. 7.1 gives "Nougat", and 9.0 or above
        // gives "Unsupported".
        String release = !(sdkVer < 4.1) && !(sdkVer >= 4.4) ? "Jelly Bean" : sdkVer < 5.0 ? "Kit Kat" : sdkVer < 6.0 ? "Lollipop"
                : sdkVer < 7.0 ? "Marshmallow" : sdkVer < 8.0 ? "Nougat" : sdkVer < 9.0 ? "Oreo" : "Unsupported";
        // E.g. "Nougat v7.1, API Level: 25".
        versionText.setText(release + " v" + sdkVer + ", API Level: " + Build.VERSION.SDK_INT);

    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
