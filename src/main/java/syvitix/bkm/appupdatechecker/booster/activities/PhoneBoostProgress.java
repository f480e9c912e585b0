package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.request.AdRequestFactory;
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
        adLoader = new AdLoader.Builder(this, SYVITIX_SplashActivity.nativePhoneBoosterResultId)
                .forNativeAd(new PhoneBoostProgressNativeAdListener(this)).withAdListener(new PhoneBoostProgressAdListener(this)).build();
        if (!SYVITIX_SplashActivity.nativePhoneBoosterResultId.equalsIgnoreCase("11")) {
            adLoader.loadAd(AdRequestFactory.createRequest(this));
        }
    }
}
