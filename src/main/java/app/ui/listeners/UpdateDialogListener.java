/*
 * Shows the same confirmation layout as the uninstall flow, reusing UninstallDialogBinding, but
 * asks about updating the app named by the activity's packageName. It blocks outside touches and
 * every key. It loads the app's icon with Glide and its name through AdManager. Cancel is routed
 * to UpdateDialogCancelClickListener and confirm to ScanConfirmClickListener.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.databinding.UninstallDialogBinding;
import app.model.CountryListUtils;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class UpdateDialogListener implements android.view.View.OnClickListener {

	public final SYVITIX_ScanDetailAppsActivity activity;

	public UpdateDialogListener(SYVITIX_ScanDetailAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UninstallDialogBinding b = UninstallDialogBinding.inflate(activity.getLayoutInflater());
		final Dialog dialog = new Dialog(activity);
		// The window feature is requested before setContentView, as Android requires.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(b.rootView);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		// consume every key so the dialog cannot be closed with back
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		// These are the same values the uninstall dialog passes: panel 948 by 576, buttons 404 by
		// 134 and icon 125 square, each with true as the last argument.
		CountryListUtils.setViewSizeScaled(b.dialogLayout, 948, 576, true);
		CountryListUtils.setViewSizeScaled(b.cancelButton, 404, 134, true);
		CountryListUtils.setViewSizeScaled(b.iconView, 125, 125, true);
		CountryListUtils.setViewSizeScaled(b.confirmButton, 404, 134, true);
		DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
		transitionOptions.crossFade();
		Glide.with(activity.context).load(AdManager.getAppIconUri(activity.context, activity.packageName))
				.transition(transitionOptions).into(b.iconView);
		b.nameText.setText(AdManager.getAppName(activity.getPackageManager(), activity.packageName));
		b.messageText.setText("Do you want to really update this app ?");
		b.cancelButton.setOnClickListener(new UpdateDialogCancelClickListener(dialog));
		// ScanConfirmClickListener receives this listener and the dialog, so it can reach the
		// activity and its packageName through the activity field.
		b.confirmButton.setOnClickListener(new ScanConfirmClickListener(this, dialog));
		dialog.show();
	}

}
