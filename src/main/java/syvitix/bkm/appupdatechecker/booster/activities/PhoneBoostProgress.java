package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.booster.ads.PhoneBoostProgressAdListener;
import app.booster.ads.PhoneBoostProgressNativeAdListener;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Result of the phone boost.
 */
public class PhoneBoostProgress extends AppCompatActivity {
    public AdLoader adLoader;
    public View adContainer;
    public NativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_progress);
        adContainer = findViewById(R.id.adContainer);
        nativeAdView = BoosterHomeScreen.findNativeAdView(this);
        adLoader = BoosterHomeScreen.loadNativeAd(this, SYVITIX_SplashActivity.nativePhoneBoosterResultId, new PhoneBoostProgressNativeAdListener(this), new PhoneBoostProgressAdListener(this));
    }
}
