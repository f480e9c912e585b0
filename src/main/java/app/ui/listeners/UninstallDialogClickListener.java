/*
 * Builds the detail screen's confirmation dialog from UninstallDialogBinding. It is untitled, has
 * a transparent window and does not close on outside touches, and it shows the app's icon and name
 * with scaled buttons. A click here passes show the uninstall question and a factory that makes an
 * UninstallConfirmListener for the dialog being built.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import java.util.function.Function;

import app.databinding.UninstallDialogBinding;
import app.model.CountryListUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity;

public final class UninstallDialogClickListener implements View.OnClickListener {
    public final SYVITIX_DetailOfAppsActivity activity;

    public UninstallDialogClickListener(SYVITIX_DetailOfAppsActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        // The factory runs inside show once the Dialog exists, so the confirm listener can cancel
        // that exact dialog.
        show(activity, "Do you want to really uninstall this app ?", dialog -> new UninstallConfirmListener(activity, dialog));
    }

    /**
     * Shows the detail screen's confirmation dialog with the given message; the confirm button gets
     * the listener made for the dialog. The update button (DetailOfAppsHolder) asks through it too.
     */
    static void show(SYVITIX_DetailOfAppsActivity activity, String message, Function<Dialog, View.OnClickListener> confirm) {
        UninstallDialogBinding binding = UninstallDialogBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.rootView);
        // The transparent window background replaces the default dialog frame, so only the
        // inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, and key events go to BlockKeyListener
        // instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BlockKeyListener(activity));
        // The screen size is read for this activity before the four setViewSizeScaled calls below
        // size the views.
        CountryListUtils.initScreenSize(activity);
        CountryListUtils.setViewSizeScaled(binding.dialogLayout, 948, 576, true);
        CountryListUtils.setViewSizeScaled(binding.cancelButton, 404, 134, true);
        CountryListUtils.setViewSizeScaled(binding.iconView, 125, 125, true);
        CountryListUtils.setViewSizeScaled(binding.confirmButton, 404, 134, true);
        // Glide loads the icon from the Uri that AdManager.getAppIconUri returns for packageName
        // and cross-fades it into iconView when ready, so the dialog can appear before its icon
        // does.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity.context).load(AdManager.getAppIconUri(activity.context, activity.packageName));
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        options.crossFade();
        requestBuilder.transition(options).into(binding.iconView);
        binding.nameText.setText(activity.appName);
        binding.messageText.setText(message);
        binding.cancelButton.setOnClickListener(new UninstallCancelListener(dialog));
        // confirm.apply runs once per show, so each dialog gets its own confirm listener bound to
        // it.
        binding.confirmButton.setOnClickListener(confirm.apply(dialog));
        dialog.show();
    }
}
