/*
 * Builds and shows the dialog in one call and returns it, so the caller can dismiss it later.
 */
package com.braravik.brand5;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The top-level screens' bottom sheet (the share menus of BabyDetailActivity and SettingFragment):
 * a dialog without title holding the given view at the foot of the screen, full width; a touch
 * outside closes it.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	public static Dialog show(Context context, View contentView) {
		Dialog dialog = new Dialog(context);
		// This must come before setContentView, because requesting a window feature after content
		// has been set throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// When no window is returned, the dialog is still shown, only with default placement and
		// width.
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			// The window's own layout is what makes the sheet span the screen; the content view's
			// MATCH_PARENT only fills the window it sits in.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
		return dialog;
	}
}
