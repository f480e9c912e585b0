/*
 * Opens a confirmation dialog when the battery saver switch is clicked, picking the dialog's key
 * and button handlers from the switch's checked state at that moment. When the switch is
 * unchecked, cancel sets it back on through BatterySaverEnableListener, and confirm turns battery
 * saver off and restores settings through BatterySaverDisableListener. When it is checked, other
 * handlers take both buttons. Both branches build the dialog the same way: untitled, on a
 * transparent window and not closable by touching outside it.
 */
package app.booster.ads;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import app.databinding.DialogLayoutBinding;
import app.model.CountryListUtils;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterBatterySaver;

public final class BatterySaverClickListener implements View.OnClickListener {

    public BatterySaverClickListener(BoosterBatterySaver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if(owner.binding.batterySaverSwitch.isChecked()){

            DialogLayoutBinding binding = DialogLayoutBinding.inflate(owner.getLayoutInflater());
            Dialog deleteDialog = new Dialog(owner);
            // requestFeature has to come before setContentView, because Android refuses window
            // features requested after content is set.
            deleteDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(binding.rootView);
            // The transparent window background leaves only the inflated layout visible, not the
            // platform's default dialog frame.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.setCanceledOnTouchOutside(false);

            deleteDialog.setOnKeyListener(new BatterySaverKeyBlocker(owner));

            // Both branches give the panel and buttons the same sizes, so the two dialogs differ
            // only in their handlers.
            CountryListUtils.setViewSizeScaled(binding.dialogPanel,948, 576, true);
            CountryListUtils.setViewSizeScaled(binding.cancelButton, 404,134, true);
            CountryListUtils.setViewSizeScaled(binding.saveButton, 404, 134, true);

            binding.cancelButton.setOnClickListener(new BatterySaverCheckClickListener(owner, deleteDialog));
            binding.saveButton.setOnClickListener(new BatterySaverEnableClickListener(owner, deleteDialog));

            deleteDialog.show();

        }else {
            DialogLayoutBinding binding = DialogLayoutBinding.inflate(owner.getLayoutInflater());
            Dialog deleteDialog = new Dialog(owner);
            deleteDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            deleteDialog.setContentView(binding.rootView);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.setCanceledOnTouchOutside(false);

            deleteDialog.setOnKeyListener(new BatterySaverBackKeyBlocker(owner));

            CountryListUtils.setViewSizeScaled(binding.dialogPanel,948, 576, true);
            CountryListUtils.setViewSizeScaled(binding.cancelButton, 404,134, true);
            CountryListUtils.setViewSizeScaled(binding.saveButton, 404, 134, true);

            binding.cancelButton.setOnClickListener(new BatterySaverEnableListener(owner, deleteDialog));
            binding.saveButton.setOnClickListener(new BatterySaverDisableListener(owner, deleteDialog));

            deleteDialog.show();

        }
    }

    /**
     * Source of the switch state, the layout inflater and the dialog's context; it is also handed
     * to every button and key handler.
     */
    public final BoosterBatterySaver owner;
}
