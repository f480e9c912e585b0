/*
 * Dialog key listener for the battery saver screen that holds no state and ignores the activity
 * passed in.
 */
package app.booster.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public class BatterySaverKeyBlocker implements DialogInterface.OnKeyListener{


    public BatterySaverKeyBlocker(BoosterBatterySaver saver) {

    }

    @Override
    public boolean onKey(
            DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key event, so the dialog never sees back or any other key.
        return true;
    }
}
