// Stand-in for the consent SDK the first commit names by obfuscated names a.c.a.* (ConsentSDK on
// Google's consent library; not served). There is no consent server here: asked whether the user is
// in the EEA, it answers "no" (stored as "user_status" in its preference file), so the app goes on.
package a.c.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {
    private final Context context;

    public a(Context context, String publisherId, String privacyUrl) {
        this.context = context;
    }

    /** Asks whether the user is in the EEA or unknown; the answer is posted to the main looper. */
    public void c(final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.getSharedPreferences("com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE)
                        .edit().putBoolean("user_status", false).apply();
                listener.onConsentInfoUpdated(false);
            }
        });
    }

    /** Holds the app's wait dialog shown while consent is asked. */
    public static class b {
        public static ProgressDialog a;
    }

    /** Told whether the user is in the EEA or unknown. */
    public interface c {
        void a(boolean isEeaOrUnknown);
    }

    public interface ConsentInfoUpdateListener {
        void onConsentInfoUpdated(boolean isEeaOrUnknown);
    }
}
