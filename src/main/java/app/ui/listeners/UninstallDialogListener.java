/*
 * Shows a confirmation dialog before uninstalling the app whose package name is held by
 * SYVITIX_ScanDetailAppsActivity. The dialog is built from UninstallDialogBinding and ignores
 * outside touches and all keys. It shows the app's icon through Glide and the app's name through
 * AdManager.getAppName. Cancel goes to DialogCancelClickListener. Confirm goes to
 * UninstallClickListener, which receives this listener and the dialog.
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

public class UninstallDialogListener implements android.view.View.OnClickListener {

	public final SYVITIX_ScanDetailAppsActivity activity;

	public UninstallDialogListener(SYVITIX_ScanDetailAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UninstallDialogBinding b = UninstallDialogBinding.inflate(activity.getLayoutInflater());
		final Dialog dialog = new Dialog(activity);
		// Android requires requestFeature on the window before setContentView on the next line,
		// otherwise it throws.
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

		// These are the same pixel sizes the update dialog passes to setViewSizeScaled, so the two dialogs
		// stay alike.
		CountryListUtils.setViewSizeScaled(b.dialogLayout, 948, 576, true);
		CountryListUtils.setViewSizeScaled(b.cancelButton, 404, 134, true);
		CountryListUtils.setViewSizeScaled(b.iconView, 125, 125, true);
		CountryListUtils.setViewSizeScaled(b.confirmButton, 404, 134, true);
		DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
		// The icon fades in through crossFade once Glide has loaded the URI that
		// AdManager.getAppIconUri returns for the activity's packageName.
		transitionOptions.crossFade();
		Glide.with(activity.context).load(AdManager.getAppIconUri(activity.context, activity.packageName))
				.transition(transitionOptions).into(b.iconView);
		b.nameText.setText(AdManager.getAppName(activity.getPackageManager(), activity.packageName));
		b.messageText.setText("Do you want to really uninstall this app ?");
		b.cancelButton.setOnClickListener(new DialogCancelClickListener(dialog));
		// The confirm listener gets this object rather than the activity. The activity stays
		// reachable through this object's public activity field.
		b.confirmButton.setOnClickListener(new UninstallClickListener(this, dialog));
		dialog.show();
	}
}
