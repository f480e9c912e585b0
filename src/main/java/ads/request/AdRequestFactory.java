package ads.request;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** Builds the ad request used by every ad load. */
public class AdRequestFactory {
    public static AdRequest createRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
