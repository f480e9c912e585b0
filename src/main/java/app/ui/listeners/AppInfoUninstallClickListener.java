/*
 * Builds and shows a custom uninstall confirmation dialog on click. It inflates the dialog
 * binding, sizes its parts through CountryListUtils, loads the app icon with Glide, and fills in
 * the name from the held App_info_Activity. The confirm button passes this listener and the dialog
 * to UninstallConfirmClickListener. The cancel button passes the dialog to DialogCancelListener,
 * so those two listeners decide what happens after the dialog is shown.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.databinding.UninstallDialogBinding;
import app.model.CountryListUtils;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.App_info_Activity;

/**
 * Update button of App_info_Activity: shows the uninstall confirmation dialog for its app.
 */
public class AppInfoUninstallClickListener implements View.OnClickListener {
    public final App_info_Activity activity;
    public AppInfoUninstallClickListener(App_info_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UninstallDialogBinding viewbinding = UninstallDialogBinding.inflate(activity.getLayoutInflater());
        final Dialog uninstallDialog = new Dialog(activity);
        // The no-title feature is requested before setContentView below, because window features
        // cannot be requested once content has been added.
        uninstallDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        uninstallDialog.setContentView(viewbinding.rootView);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        uninstallDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        uninstallDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, Back included. Together with
        // setCanceledOnTouchOutside(false), this means the dialog closes only through its own
        // buttons.
        uninstallDialog.setOnKeyListener((dialog, keyCode, event) -> {
            return true;
        });
        // Screen size is set up before the four sizing calls below. Those calls pass fixed width
        // and height pairs, such as 948 by 576 for the body and 404 by 134 for each button.
        CountryListUtils.initScreenSize(activity);
        CountryListUtils
                .setViewSizeScaled(viewbinding.dialogLayout, 948, 576, true);
        CountryListUtils
                .setViewSizeScaled(viewbinding.confirmButton, 404, 134, true);
        CountryListUtils
                .setViewSizeScaled(viewbinding.iconView, 125, 125, true);
        CountryListUtils
                .setViewSizeScaled(viewbinding.cancelButton, 404, 134, true);
        // The icon URI comes from AdManager.getAppIconUri for the activity's packageName. Glide
        // loads it asynchronously and cross-fades it into iconView.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity.context)
                .load(AdManager.getAppIconUri(activity.context, activity.packageName));
        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        transitionOptions.crossFade();
        requestBuilder.transition(transitionOptions).into(viewbinding.iconView);
        viewbinding.nameText
                .setText(activity.appName);
        viewbinding.messageText
                .setText("Do you want to really uninstall this app ?");
        // Passing this gives the confirm listener access to the held activity, and the dialog
        // reference lets it close the dialog.
        viewbinding.confirmButton
                .setOnClickListener(new UninstallConfirmClickListener(this, uninstallDialog));
        viewbinding.cancelButton
                .setOnClickListener(new DialogCancelListener(uninstallDialog));
        uninstallDialog.show();
    }
}
