// Stand-in for another app's screen, the Outline VPN client's MainActivity: with no VPN to set up here,
// it answers RESULT_OK at once. Holds the static settings the code writes and reads.
package org.outline.android.client;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    /** Value handed over by the remote config. */
    public static int r;
    /** Delays (ms) handed over by the remote config. */
    public static long p;
    public static long q;
    /** Whether the firewall should be turned on when the app's main screen starts. */
    public static boolean shouldEnableFirewall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
