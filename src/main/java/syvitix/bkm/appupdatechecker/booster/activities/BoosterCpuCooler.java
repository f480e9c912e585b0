package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.booster.ads.BoosterCpuCoolerAdListener;
import app.booster.ads.BoosterCpuCoolerNativeAdListener;
import app.booster.ads.CoolingSuccessRunnable;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * CPU cooler: counter runs the cooling progress to 100 in 5 s, then CoolingSuccessRunnable opens
 * CpuCoolerProgress.
 */
public class BoosterCpuCooler extends AppCompatActivity {
    public int counter;
    public ProgressBar progressBar;
    public Handler handler = new Handler(Looper.getMainLooper());
    public AdLoader adLoader;
    public View adContainer;
    public NativeAdView nativeAdView;

    public Runnable cooling = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(++counter);
            if (counter < 100) {
                handler.postDelayed(this, 50);
            } else {
                new CoolingSuccessRunnable(BoosterCpuCooler.this).run();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_cpu_cooler);
        progressBar = findViewById(R.id.coolingProgress);

        adContainer = findViewById(R.id.adContainer);
        nativeAdView = BoosterHomeScreen.findNativeAdView(this);
        adLoader = BoosterHomeScreen.loadNativeAd(this, SYVITIX_SplashActivity.nativeCpuCoolerId, new BoosterCpuCoolerNativeAdListener(this), new BoosterCpuCoolerAdListener(this));
        handler.postDelayed(cooling, 50);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(cooling);
        super.onDestroy();
    }
}
