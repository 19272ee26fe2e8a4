/*
 * Base for the payment fragments. It obtains the PaymentApi in onCreate and manages one shared
 * loading dialog plus one-off notice dialogs. It also turns server error codes into an exit result
 * for the activity. For codes 1 and 2 the handler records an analytics event, then finishes the
 * activity with RESULT_OK and an intent carrying exit=true and a WDPayResult. handleExitResult
 * recognizes that exit=true flag and passes the same intent on.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.api.PaymentApi;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.dialog.LoadingDialog;
import com.fenvolin.payment.dialog.NoticeDialog;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.util.EventParamUtils;

public class BaseFragment extends Fragment {

	protected PaymentApi payClient;
	/**
	 * Created on first use and reused by every later showLoadingDialog call in this fragment.
	 */
	protected LoadingDialog loadingDialog;

	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

  	@Override
  	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		// payClient exists only after this runs, so subclasses must call super.onCreate first.
		payClient = PaymentApiProvider.getApi(this.getActivity());
	}

	protected void showLoadingDialog() {
		showLoadingDialog((RequestHandle) null);
	}

	/**
	 * With a request, cancelling the dialog cancels that request. Without one, the dialog cannot
	 * be cancelled and the old listener is cleared, so a listener from an earlier call cannot
	 * cancel an older request.
	 */
	protected void showLoadingDialog(final RequestHandle request) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.initDialog(getActivity());
			}
			if(request != null) {
				loadingDialog.setCancelable(true);
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						LoggerFactory.getDefaultLogger().log((Object) "BaseFragment: onCancel");
						request.cancel();
					}
				});
			}else {
				loadingDialog.setCancelable(false);
				loadingDialog.setOnCancelListener(null);
			}
			loadingDialog.show();
		}
	}

	protected void dismissLoadingDialog() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			if(loadingDialog != null) {
				// Clearing the listener before dismissing drops the dialog's reference to the
				// earlier request.
				loadingDialog.setOnCancelListener(null);
				loadingDialog.dismiss();
			}
		}
	}

	protected void showErrorDialog(int titleResId, int messageResId) {
		// Passing an icon of 0 means no icon is set, since only positive resource ids are applied.
		showMessageDialog(titleResId, messageResId, 0);
	}

	protected void showMessageDialog(int titleResId, int messageResId, int iconResId) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			// A new dialog is built on each call, unlike the loading dialog.
			final NoticeDialog noticeDialog = NoticeDialog.initDialog(getActivity());
			noticeDialog.setTitle(titleResId);
			noticeDialog.setMessageRes(messageResId);
			if(iconResId > 0){
				noticeDialog.setIconRes(iconResId);
			}
			noticeDialog.setRightButton(R.string.pay_ensure, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					noticeDialog.dismiss();
				}
			});
			noticeDialog.setCancelable(true);
			noticeDialog.show();
		}
	}

	public boolean shouldInterceptBack() {
		return false;
	}

	/**
	 * Returns true when the code was handled here. For example, code 1 runs handleInvalidToken and
	 * returns true, while code 5 returns false and leaves the caller to report the error.
	 */
	protected boolean handleErrorCode(int code) {
		boolean isHandled = true;
		switch (code) {
			case 1:
				handleInvalidToken();
				break;
			case 2:
				handleDuplicatePayment();
				break;
			default:
				isHandled = false;
				break;
		}
		return isHandled;
	}

	protected void handleInvalidToken() {
		LoggerFactory.getDefaultLogger().log((Object) "handleErrorWithInvalidToken");
		AnalysisTracker.recordBasic(getActivity(), 0,
				EventParamUtils.buildEventParams(
						10017,
						4,
						0,
						""));
		Activity activity = getActivity();
		if (activity != null) {
			Intent data = new Intent();
			// The exit=true flag is what handleExitResult checks before passing the result further
			// up.
			data.putExtra("exit", true);
			data.putExtra("payResult", new WDPayResult(activity,
					WDPayResult.RESULT_ERROR_INVALID_TOKEN));
			// RESULT_OK is used even for this error; the actual outcome travels in the payResult
			// extra.
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	protected void handleDuplicatePayment() {
		LoggerFactory.getDefaultLogger().log((Object) "handleErrorWithDuplicatePayments");
		AnalysisTracker.recordBasic(getActivity(), 0,
				EventParamUtils.buildEventParams(
						10018,
						5,
						0,
						""));

		Activity activity = getActivity();
		if (activity != null) {
			Intent data = new Intent();
			data.putExtra("exit", true);
			data.putExtra("payResult", new WDPayResult(activity,
					WDPayResult.RESULT_ERROR_PAY_REPEAT));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	/**
	 * Returns true only when data carries exit=true. The same data is then passed on as RESULT_OK.
	 * A null intent or a null getActivity() gives false.
	 */
	protected boolean handleExitResult(Intent data) {
		boolean handle = false;
		Activity activity = getActivity();
		if (activity != null) {
			if (data != null && data.hasExtra("exit")
					&& data.getBooleanExtra("exit", false)) {
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
				handle = true;
			}
		}
		return handle;
	}
}
