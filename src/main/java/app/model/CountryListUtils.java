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
     * width is scaled against 1080, and height against 1920.
     */
    public static void setViewSize(View view, int width, int height) {
        view.getLayoutParams().height = scaleHeight(height);
        view.getLayoutParams().width = scaleWidth(width);
    }

    /**
     * When byWidth is true, both sides scale by width, which keeps the aspect ratio across screen
     * widths. When false, both scale by height.
     */
    public static void setViewSizeScaled(View view, int width, int height, boolean byWidth) {
        if (byWidth) {
            view.getLayoutParams().height = scaleWidth(height);
            view.getLayoutParams().width = scaleWidth(width);
            return;
        }
        view.getLayoutParams().height = scaleHeight(height);
        view.getLayoutParams().width = scaleHeight(width);
    }

    public static int scaleWidth(int xVal) {
        return (xVal * screenWidth) / 1080;
    }

    public static void setViewWidthPercent(Context context, View view, int width) {
        // Reads the current width on each call instead of the cached screenWidth.
        view.getLayoutParams().width = (context.getResources().getDisplayMetrics().widthPixels * width) / 1080;
    }

    /**
     * Splits text into chunks of chunkSize characters, with a shorter last chunk: "abcdefg" with 3
     * gives abc, def, g. Empty input gives an empty list, and chunkSize 0 throws ArithmeticException.
     */
    public static List<String> splitString(String text, int chunkSize) {
        List<String> chunks = new ArrayList<>((text.length() + chunkSize - 1) / chunkSize);
        for (int start = 0; start < text.length(); start += chunkSize) {
            chunks.add(text.substring(start, Math.min(text.length(), start + chunkSize)));
        }
        return chunks;
    }
}
