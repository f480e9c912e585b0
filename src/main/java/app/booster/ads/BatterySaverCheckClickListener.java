/*
 * Click handler that closes the battery saver dialog and sets the activity's battery saver switch
 * back to off.
 */
package app.booster.ads;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public final class BatterySaverCheckClickListener implements View.OnClickListener{
    public final BoosterBatterySaver saver;
    public final Dialog dialog;
    public BatterySaverCheckClickListener(BoosterBatterySaver saver, Dialog dialog) {
        this.saver=saver;
        this.dialog=dialog;
    }
    @Override
    public final void onClick(View v) {
        BoosterBatterySaver saver=this.saver;
        Dialog dialog=this.dialog;
        // Cancelling comes first, so the switch is reset only after the dialog is gone.
        dialog.cancel();
        saver.binding.batterySaverSwitch.setChecked(false);
    }
}
