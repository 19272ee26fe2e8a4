/*
 * Base fragment that ties together request responses and refer tracking. onCreate reads "refer"
 * and "reqid" from the host activity's intent, and appends the reqid to the refer when the refer
 * lacks one. Responses from requests sent through handler reach onResult or onError, which by
 * default pass them on to onRequestSuccess and onRequestError. Subclasses override either layer.
 * createIntent passes requestRefer and requestId on to the next activity.
 */
package com.braravik.brand5.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.base.ResponseHandler;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;

public class BaseFragment extends Fragment {
	/**
	 * Shared with BaseFragmentHandler, which logs exceptions thrown while a response is being
	 * handled.
	 */
	static Logger2 log = LoggerFactory.getLogger(BaseFragment.class);

	/**
	 * Set in onCreate from the intent's "refer" extra, possibly with "&reqid=..." appended.
	 */
	protected String refer;
	/** 启动下一个页面时带上的refer */
	protected String requestRefer;
	/**
	 * Taken from the intent's "reqid" extra; stays null when there is no intent or no such extra.
	 */
	protected String requestId;

	/**
	 * Holds the host activity and is assigned in onCreate, so it is null before onCreate runs.
	 */
	protected Context context;
	/**
	 * Created during field initialisation and bound to this fragment; each response it receives is
	 * routed back to onResult or onError.
	 */
	protected ResponseHandler handler = new BaseFragmentHandler(this);
	/** The same handler under the top-level fragments' name (one of them has a handler of its own). */
	protected ResponseHandler requestHandler = handler;

	/**
	 * Default pass-through; subclasses that override onResult bypass onRequestSuccess entirely.
	 */
	protected void onResult(int requestCode, Object result) {
		onRequestSuccess(requestCode, result);
	}

	/**
	 * Callers always receive a RequestError. Any other ErrorInfo is rebuilt from its code and
	 * message, with null as the third argument.
	 */
	protected void onError(int requestCode, ErrorInfo error) {
		onRequestError(requestCode, error instanceof RequestError ? (RequestError) error
				: new RequestError(error.getErrorCode(), error.getErrorMessage(), null));
	}

	/** The top-level fragments' form of onResult: what a request sent through handler answered. */
	protected void onRequestSuccess(int requestCode, Object result) {

	}

	/** The top-level fragments' form of onError. */
	protected void onRequestError(int requestCode, RequestError error) {

	}

	/** 创建一个新的Intent，并带上refer和reqid */
	protected Intent createIntent(Class activityClass) {
		// Relies on context having been set in onCreate.
		Intent intent = new Intent(context, activityClass);
		// Uses requestRefer, which subclasses set from their latest request, not refer; the extra
		// is null if no request has set it.
		intent.putExtra("refer", requestRefer);
		intent.putExtra("reqid", requestId);
		return intent;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		Intent intent = (getActivity()).getIntent();
		if (intent != null) {
			refer = intent.getStringExtra("refer");
			requestId = intent.getStringExtra("reqid");
			// For example, refer "a=1" with reqid "r9" becomes "a=1&reqid=r9". Nothing is appended
			// if either value is empty or the refer already contains "&reqid".
			if (!TextUtils.isEmpty(refer) && !TextUtils.isEmpty(requestId) && !refer.contains("&reqid")) {
				refer = refer + "&reqid=" + requestId;
			}
		}
	}
}
