package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import app.databinding.UninstallDialogBinding;
import app.model.CountryListUtils;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;

public class UninstallClickListener2 implements View.OnClickListener {
    public final App_info_Activity activity;
    public UninstallClickListener2(App_info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shows an uninstall confirmation dialog titled with appName and showing the app's icon.
        UninstallDialogBinding viewbinding = UninstallDialogBinding.inflate(activity.getLayoutInflater());
        final Dialog uninstallDialog = new Dialog(activity);
        // requestFeature must come before setContentView, or the window throws.
        uninstallDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        uninstallDialog.setContentView(viewbinding.root);
        uninstallDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, and every key including back is consumed below, so the
        // dialog closes only through its buttons.
        uninstallDialog.setCanceledOnTouchOutside(false);
        // Returning true marks every key event as handled.
        uninstallDialog.setOnKeyListener((dialog, keyCode, event) -> {
            return true;
        });
        CountryListUtils.init(activity);
        // Each view gets a width and height pair through the same helper after init.
        CountryListUtils
                .resizeView(viewbinding.background, 948, 576, true);
        CountryListUtils
                .resizeView(viewbinding.confirmButton, 404, 134, true);
        CountryListUtils
                .resizeView(viewbinding.appIcon, 125, 125, true);
        CountryListUtils
                .resizeView(viewbinding.cancelButton, 404, 134, true);
        a.d.a.h_2<Drawable> requestBuilder = a.d.a.c_2.d(activity.context)
                .m(c.b0.s.A(activity.context, activity.packageName));
        a.d.a.m.x.e.d_2 transitionOptions = new a.d.a.m.x.e.d_2();
        transitionOptions.b();
        requestBuilder.J(transitionOptions).B(viewbinding.appIcon);
        viewbinding.titleText
                .setText(activity.appName);
        viewbinding.messageText
                .setText("Do you want to really uninstall this app ?");
        viewbinding.confirmButton
                .setOnClickListener(new DialogCancelListener(uninstallDialog));
        viewbinding.cancelButton
                .setOnClickListener(new UninstallConfirmClickListener(this, uninstallDialog));
        uninstallDialog.show();
    }
}
