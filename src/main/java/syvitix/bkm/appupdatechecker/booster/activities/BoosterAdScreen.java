package syvitix.bkm.appupdatechecker.booster.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.R;

/**
 * A booster screen with the native-ad block (layout booster_native_ad) in R.id.adContainer.
 */
public class BoosterAdScreen extends AppCompatActivity {
    public AdLoader adLoader;
    public View adContainer;
    public NativeAdView nativeAdView;

    /** Finds the screen's ad block and loads its native ad, unless the id is "11". */
    public void showNativeAd(String adId, NativeAd.OnNativeAdLoadedListener listener, AdListener adListener) {
        adContainer = findViewById(R.id.adContainer);
        nativeAdView = BoosterHomeScreen.findNativeAdView(this);
        adLoader = BoosterHomeScreen.loadNativeAd(this, adId, listener, adListener);
    }
}
