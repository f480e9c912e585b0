/*
 * Shows the phone boost result layout and asks the shared ad screen base for the result native ad.
 * One listener takes the loaded ad and the other takes the load error.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;

import app.booster.ads.PhoneBoostProgressAdListener;
import app.booster.ads.PhoneBoostProgressNativeAdListener;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Result of the phone boost.
 */
public class PhoneBoostProgress extends BoosterAdScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_progress);
        // Reads the ad unit id from a static field on the splash activity; it has to be set before
        // this screen is created.
        showNativeAd(SYVITIX_SplashActivity.nativePhoneBoosterResultId, new PhoneBoostProgressNativeAdListener(this), new PhoneBoostProgressAdListener(this));
    }
}
