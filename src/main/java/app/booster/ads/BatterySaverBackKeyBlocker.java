/*
 * Dialog key listener for the battery saver screen that swallows keys; its constructor ignores the
 * activity it is given.
 */
package app.booster.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public class BatterySaverBackKeyBlocker implements DialogInterface.OnKeyListener{


    public BatterySaverBackKeyBlocker(BoosterBatterySaver saver) {

    }

    @Override
    public boolean onKey(
            DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks every key, back included, as handled, so no key press can dismiss
        // the dialog.
        return true;
    }
}
