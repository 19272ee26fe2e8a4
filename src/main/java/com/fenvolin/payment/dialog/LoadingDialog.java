/*
 * Full-screen dialog that shows the loading layout; the factory picks its theme from the caller's
 * theme through ThemeUtils.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.ThemeUtils;

public class LoadingDialog extends BaseDialog{

	static {
		// never runs; only references Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * Use this rather than the constructor so the loading style matches the caller's theme.
	 */
	public static LoadingDialog initDialog(Context context){
        int style = ThemeUtils.getLoadingDialogStyle(context.getTheme());
        return new LoadingDialog(context, style);
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void initContent() {
        this.setContentView(R.layout.pay_popup_window_loading_layout);
	}

	@Override
	protected void onBackKey() {
	}

	@Override
	protected void applyWindowLayout() {
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

}
