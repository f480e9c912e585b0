package app.config;

import android.content.Context;
import android.os.Handler;

import app.ads.timing.AdTimingState;

/** Remote limit values and the pending ad-limit handler. */
public class AdLimitConfig {
    public static Handler handler;
    public static double updateLimit;
    public static boolean webActivityActive;

    /** Starts a fresh frequency-cap window. */
    public static void resetAdLimits(Context context) {
        AdTimingState.shownCount = 0L;
        AdTimingState.lastShownTime = 0L;
    }
}
