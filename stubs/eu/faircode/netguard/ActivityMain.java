// Stand-in for another app's screen, NetGuard's firewall ActivityMain: a plain screen naming itself,
// with the static flag the code writes.
package eu.faircode.netguard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ActivityMain extends Activity {
    /** Ad flag handed over by the app (remote config and splash). */
    public static String adFlag = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Firewall");
        setContentView(text);
    }
}
