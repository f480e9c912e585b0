// Stand-in for the consent SDK's (obfuscated a.c.a.c) listener that hands the EEA answer to the app's callback.
package a.c.a;

public class c implements a.ConsentInfoUpdateListener {
    private final a.c callback;

    public c(a consentSdk, a.c callback) {
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdated(boolean isEeaOrUnknown) {
        callback.a(isEeaOrUnknown);
    }
}
