package app.ui.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.databinding.UninstallDialogBinding;
import app.model.CountryListUtils;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

/**
 * Update button of the app-detail screen: asks for confirmation in the uninstall dialog layout,
 * and the confirm button (DetailDialogClickListener) opens the app's store page.
 */
public final class DetailOfAppsHolder implements View.OnClickListener {
    public final SYVITIX_DetailOfAppsActivity activity;

    public DetailOfAppsHolder(SYVITIX_DetailOfAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UninstallDialogBinding binding = UninstallDialogBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.rootView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BlockKeyListener(activity));
        CountryListUtils.initScreenSize(activity);
        CountryListUtils.setViewSizeScaled(binding.dialogLayout, 948, 576, true);
        CountryListUtils.setViewSizeScaled(binding.cancelButton, 404, 134, true);
        CountryListUtils.setViewSizeScaled(binding.iconView, 125, 125, true);
        CountryListUtils.setViewSizeScaled(binding.confirmButton, 404, 134, true);
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        options.crossFade();
        Glide.with(activity.context).load(AdManager.getAppIconUri(activity.context, activity.packageName))
                .transition(options).into(binding.iconView);
        binding.nameText.setText(activity.appName);
        binding.messageText.setText("Do you want to really update this app ?");
        binding.cancelButton.setOnClickListener(new UninstallCancelListener(dialog));
        binding.confirmButton.setOnClickListener(new DetailDialogClickListener(this, dialog));
        dialog.show();
    }
}
