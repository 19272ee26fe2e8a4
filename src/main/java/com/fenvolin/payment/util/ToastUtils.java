/*
 * Shows short toasts for plain messages, string resources and request failures, and does nothing
 * when the context is null.
 */
package com.fenvolin.payment.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.net.handler.RequestFailure;

public class ToastUtils {

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void showToast(Context context, String msg) {
        if (context != null) {
            // An empty message falls back to the network error string.
            if (TextUtils.isEmpty(msg)) {
                msg = context.getString(R.string.pay_network_error);
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastResId(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showErrorToast(Context context, RequestFailure error) {
        if (context != null) {
            if (error.isProxyError()) {
                // A proxy error shows the server message only when its code is above 10000 or
                // below 1000 and the message is not empty, for example code 500 with text. Codes
                // from 1000 to 10000, or an empty message, show the generic internal error.
                // Non-proxy failures always show the network error string.
                if (((error.getErrorCode() > 10000)
                        || (error.getErrorCode() < 1000))
                        && !TextUtils.isEmpty(error.getErrorMessage())) {
                    Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.pay_internal_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.pay_network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
