package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.widget.CompoundButton;

import app.booster.ads.BatterySaverAdListener;
import app.booster.ads.BatterySaverClickListener;
import app.booster.ads.BatterySaverNativeAdListener;
import app.model.CountryListUtils;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Battery saver switch. Each tap asks for confirmation (BatterySaverClickListener), then lowers or
 * restores the system settings. The switch works only while "modify system settings" is granted.
 */
public class BoosterBatterySaver extends BoosterAdScreen {
    public Binding binding = new Binding();
    // Restored when battery saver is turned off and no brightness was stored.
    public int savedBrightness = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_battery_saver);
        // The confirmation dialog is sized from the screen size.
        CountryListUtils.initScreenSize(this);
        binding.batterySaverSwitch = findViewById(R.id.batterySaverSwitch);
        binding.batterySaverSwitch.setChecked(AdManager.getPref(this, "BatterySaver", "off").equals("on"));
        binding.batterySaverSwitch.setOnClickListener(new BatterySaverClickListener(this));

        showNativeAd(SYVITIX_SplashActivity.nativeBatterySaverId, new BatterySaverNativeAdListener(this), new BatterySaverAdListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.batterySaverSwitch.setEnabled(BoosterPermissionScreen.canWriteSettings(this));
    }

    public static class Binding {
        public CompoundButton batterySaverSwitch;
    }
}
