/*
 * Dialog button that cancels its dialog and sets the owner's battery saver switch back to checked;
 * setChecked does not fire the switch's click listener, so no new dialog opens.
 */
package app.booster.ads;

import android.app.Dialog;
import android.view.View;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public final class BatterySaverEnableListener implements View.OnClickListener {

    public BatterySaverEnableListener(BoosterBatterySaver owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
        owner.binding.batterySaverSwitch.setChecked(true);
    }

    public final BoosterBatterySaver owner;
    public final Dialog dialog;
}
