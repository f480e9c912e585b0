package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.booster.ads.CpuCoolerProgressAdListener;
import app.booster.ads.CpuCoolerProgressNativeAdListener;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Result of the CPU cooler.
 */
public class CpuCoolerProgress extends AppCompatActivity {
    public AdLoader adLoader;
    public View adContainer;
    public NativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler_progress);
        adContainer = findViewById(R.id.adContainer);
        nativeAdView = BoosterHomeScreen.findNativeAdView(this);
        adLoader = BoosterHomeScreen.loadNativeAd(this, SYVITIX_SplashActivity.nativeCpuCoolerResultId, new CpuCoolerProgressNativeAdListener(this), new CpuCoolerProgressAdListener(this));
    }
}
