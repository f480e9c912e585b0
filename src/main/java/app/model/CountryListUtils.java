package app.model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scales sizes designed for a 1080 x 1920 screen. initScreenSize must run first, or every scaled
 * value is 0.
 */
public class CountryListUtils {
    public static int screenHeight;
    public static int screenWidth;

    /**
     * Returns a lowercase two-letter ISO code from the SIM, else from the network. Returns null
     * when neither yields two letters or any exception is thrown.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            String countryCode = telephonyManager.getSimCountryIso();
            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase(Locale.US);
            }
            // The network country is unreliable on CDMA phones
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = telephonyManager.getNetworkCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    return countryCode.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void initScreenSize(Context context) {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int scaleHeight(int yVal) {
        return (yVal * screenHeight) / 1920;
    }
    /**
     * i is the width, scaled against 1080, and i2 is the height, scaled against 1920.
     */
    public static void setViewSize(View view, int i, int i2) {
        view.getLayoutParams().height = scaleHeight(i2);
        view.getLayoutParams().width = scaleWidth(i);
    }

    /**
     * When z is true, both sides scale by width, which keeps the aspect ratio across screen
     * widths. When false, both scale by height.
     */
    public static void setViewSizeScaled(View view, int i, int i2, boolean z) {
        if (z) {
            view.getLayoutParams().height = scaleWidth(i2);
            view.getLayoutParams().width = scaleWidth(i);
            return;
        }
        view.getLayoutParams().height = scaleHeight(i2);
        view.getLayoutParams().width = scaleHeight(i);
    }

    public static int scaleWidth(int xVal) {
        return (xVal * screenWidth) / 1080;
    }

    public static void setViewWidthPercent(Context context, View view, int i) {
        // Reads the current width on each call instead of the cached screenWidth.
        view.getLayoutParams().width = (context.getResources().getDisplayMetrics().widthPixels * i) / 1080;
    }

    /**
     * Splits str into chunks of i characters, with a shorter last chunk: "abcdefg" with 3 gives
     * abc, def, g. Empty input gives an empty list, and i of 0 throws ArithmeticException.
     */
    public static List<String> splitString(String str, int i) {
        List<String> arrayList = new ArrayList<>((str.length() + i - 1) / i);
        for (int i2 = 0; i2 < str.length(); i2 += i) {
            arrayList.add(str.substring(i2, Math.min(str.length(), i2 + i)));
        }
        return arrayList;
    }
}
