/*
 * Delivers ResponseHandler callbacks to a BaseFragment. A response is dropped when the fragment
 * has no activity or its activity is finishing. Otherwise it goes to the fragment's onResult or
 * onError, and any exception thrown there is logged instead of propagating.
 */
package com.braravik.brand5.fragment;

import android.util.Log;

import com.braravik.brand5.base.ResponseHandler;
import com.fenvolin.net.response.ErrorInfo;

class BaseFragmentHandler extends ResponseHandler {

	/**
	 * The fragment whose onResult and onError receive each response.
	 */
	final BaseFragment fragment;

	BaseFragmentHandler(BaseFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	protected void onSuccess(int requestCode, Object result) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			// 宿主activity已经不存在或正在结束，不再处理响应
			return;
		}
		// Catching here keeps a fault in a fragment's result handling from escaping into the
		// handler's dispatch; the stack trace is logged as text.
		try {
			fragment.onResult(requestCode, result);
		} catch (Exception e) {
			// 捕获响应处理过程中抛出的异常并记录日志
			BaseFragment.log.error(Log.getStackTraceString(e));
		}
	}

	@Override
	protected void onFailure(int requestCode, ErrorInfo info) {

		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			// 宿主activity已经不存在或正在结束，不再处理响应
			return;
		}
		// Same guard for failures; here the exception object itself is passed to the logger.
		try {
			fragment.onError(requestCode, info);
		} catch (Exception e) {
			// 捕获响应处理过程中抛出的异常并记录日志
			BaseFragment.log.error(e);
		}
	}
}
