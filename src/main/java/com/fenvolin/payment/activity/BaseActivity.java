/*
 * Shared base for the payment screens. It sets up the image loading library once per process and
 * offers back button and title helpers plus confirmation dialogs built on WarningDialog. It also
 * provides one loading dialog: the first showLoading creates it and stores it in progressDialog,
 * later calls reuse it, and hideLoading only dismisses it. When the hardware back key is pressed,
 * every attached BaseFragment is asked whether it intercepts the key, and default handling runs
 * only when none does.
 */
package com.fenvolin.payment.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.dialog.LoadingDialog;
import com.fenvolin.payment.dialog.WarningDialog;
import com.fenvolin.payment.fragment.BaseFragment;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.net.RequestHandle;
import com.qualator.lib.imagehunter.ImageHunter;
import com.qualator.lib.imagehunter.glidehunter.GlideHunterFactory;

import java.util.List;

/**
 * Fragment容器Activity
 * 
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Stays null until the first showLoading on a non-finishing activity; hideLoading checks for
	 * null, so hiding before any show does nothing.
	 */
	protected LoadingDialog progressDialog;

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public void showLoading() {
		showLoading(null);
	}

	public void showLoading(final RequestHandle request) {
		showLoading(request, null);
	}

	public void showLoading(final RequestHandle request,
			final PaymentFinishCallback callback) {
		// On a finishing activity nothing is created or shown.
		if (!isFinishing()) {
			if (progressDialog == null) {
				progressDialog = LoadingDialog.initDialog(this);
			}
			// With a request, the user may cancel the dialog, which cancels the request and then
			// notifies the callback if one was given. Without a request, the dialog cannot be
			// cancelled and any listener left from an earlier call is removed, so the reused
			// dialog cannot cancel an old request.
			if (request != null) {
				progressDialog.setCancelable(true);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								LoggerFactory.getDefaultLogger().debug(
										(Object) "BaseActivity: onCancel");
								request.cancel();
								if (callback != null) {
									callback.onComplete();
								}
							}
						});
			} else {
				progressDialog.setCancelable(false);
				progressDialog.setOnCancelListener(null);
			}
			progressDialog.show();
		}
	}

	public void hideLoading() {
		if (!isFinishing() && progressDialog != null) {
			// The listener is cleared before dismissing, so the kept dialog no longer refers to
			// the last request or callback.
			progressDialog.setOnCancelListener(null);
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Once the library is set up, later activities find it initialized and skip this step.
		if (!ImageHunter.isInitialized()) {
			ImageHunter.init(new GlideHunterFactory());
		}
	}

	protected void bindBackButton(int backBtnId) {
		View btn = findViewById(backBtnId);
		if (btn != null) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	protected void setTitleText(int titleId, String title) {
		// If the id is not in the current layout, findViewById returns null; the resulting
		// exception is caught and logged, and the title is left unchanged.
		try {
			TextView titleTV = (TextView) findViewById(titleId);
			titleTV.setText(title);
		} catch (Exception e) {
			LoggerFactory.getDefaultLogger().error("设置标题失败");
			e.printStackTrace();
		}
	}

	protected void setTitleRes(int titleId, int titleRes) {
		try {
			TextView titleTV = (TextView) findViewById(titleId);
			titleTV.setText(titleRes);
		} catch (Exception e) {
			LoggerFactory.getDefaultLogger().error("设置标题失败");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			// The |= operator asks every BaseFragment instead of stopping at the first true
			// answer. For example, one fragment answering false and another true give true, so the
			// key is consumed.
			boolean processBackPressed = false;
			if (fragments != null) {
				for (Fragment fragment : fragments) {
					if (fragment instanceof BaseFragment) {
						processBackPressed |= ((BaseFragment) fragment)
								.shouldInterceptBack();
					}
				}
			}
			return processBackPressed ? true : super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showConfirmDialog(String text, int statCode,
			View.OnClickListener listener) {
		if (!isFinishing()) {
			WarningDialog dialog = WarningDialog.create(this);
			dialog.setTitleText(text);
			dialog.setCancelable(false);
			dialog.setRightButton(R.string.pay_ensure, listener);
			// A stat code of zero or below leaves the dialog's stat code unset.
			if (statCode > 0) {
				dialog.setStatCode(statCode);
			}
			dialog.show();
		}
	}

	public void showTwoButtonDialog(String text, int leftBtnTextRes,
			View.OnClickListener leftListener, int rightBtnTextRes,
			View.OnClickListener rightListener) {
		if (!isFinishing()) {
			WarningDialog dialog = WarningDialog.create(this);
			dialog.setTitleText(text);
			dialog.setCancelable(false);
			dialog.setRightButton(rightBtnTextRes, rightListener);
			dialog.setLeftButton(leftBtnTextRes, leftListener);
			dialog.show();
		}
	}

	public void showCancelContinueDialog(String text,
			View.OnClickListener cancelListener,
			View.OnClickListener continueListener) {
		// Cancel goes on the left button and continue on the right.
		showTwoButtonDialog(text, R.string.pay_cancel, cancelListener,
				R.string.pay_continue, continueListener);
	}
}
