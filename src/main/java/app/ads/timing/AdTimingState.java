package app.ads.timing;

/**
 * The one interstitial frequency cap shared by every screen: at most maxShowCount ads are shown
 * within intervalMillis of lastShownTime (SystemClock.elapsedRealtime() ms).
 */
public class AdTimingState {
    public static long lastShownTime;
    public static long intervalMillis = 60000L;
    public static long shownCount;
    public static long maxShowCount = 3L;
}
