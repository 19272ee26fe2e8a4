package com.alipay.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the Alipay pay SDK's loading dialog (closed SDK): a progress dialog with the message.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
