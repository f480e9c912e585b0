// Stand-in for the push SDK the first commit names by its obfuscated name a.a.u3 (OneSignal 4.x, not
// served). Push can't be had here: it keeps the settings and handlers, and no notification ever arrives.
package a.a;

import android.content.Context;

public final class u3 {
    /** Log levels. */
    public enum r { NONE, WARN, VERBOSE }

    /** Logcat level. */
    public static r g = r.WARN;
    /** On-screen (visual) log level. */
    public static r f = r.NONE;
    /** Handler for a notification arriving while the app is in the foreground. */
    public static ForegroundHandler n_2;
    /** Handler for a notification the user opened. */
    public static OpenedHandler o;
    /** Set once C(context) has initialised the SDK. */
    public static boolean p;
    private static String appId;

    private u3() {
    }

    /** Hands notifications opened before the handler was set to it; none ever arrive here. */
    public static void i() {
    }

    /** Initialises the SDK with the app's context. */
    public static void C(Context context) {
        p = true;
    }

    /** Sets the app id of the push account. */
    public static void U(String id) {
        appId = id;
    }

    public interface ForegroundHandler {
        /** A notification with this title and body arrived while the app is in front. */
        void notificationWillShowInForeground(String title, String body);
    }

    public interface OpenedHandler {
        /** The user opened a notification carrying this link and type. */
        void notificationOpened(String link, String type);
    }
}
