/*
 * Modal warning dialog with a title and up to two buttons, configured through chained setters
 * after initContent has bound the views. Outside touches and the back key cannot close it, so a
 * button is the only way out. The normal button setters run the caller's listener and then
 * dismiss, while setRightButtonKeepOpen leaves the dialog open. onDismissStat ends one of four
 * analytics sessions chosen by the status code passed from the base class.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.ThemeUtils;

public class WarningDialog extends BaseDialog {

    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    View.OnClickListener leftListener;
    View.OnClickListener rightListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static WarningDialog create(Context context) {
        int style = ThemeUtils.getNormalDialogStyle(context.getTheme());
        return new WarningDialog(context, style);
    }

    public WarningDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void initContent() {
        // Together with the key handling below, this makes the dialog closable only from its
        // buttons.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_warn_dialog_layout);

        leftButton = (TextView) findViewById(R.id.dlg_left_btn);
        rightButton = (TextView) findViewById(R.id.dlg_right_btn);
        titleView = (TextView) findViewById(R.id.sdk_warn_dialog_title);
    }

    @Override
    protected void onBackKey() {
        // do nothing
    }

    @Override
    protected void onDismissStat(int stateCode) {
        // Only these four codes end a session; any other code is ignored.
        switch (stateCode) {
            case 10002:
                AnalysisTracker.endSession(getContext(), "a68b3f.nx5m9z6a.0.0");
                break;
            case 10003:
                AnalysisTracker.endSession(getContext(), "a68b3f.o7yul3m4.0.0");
                break;
            case 10004:
                AnalysisTracker.endSession(getContext(), "a68b3f.qjwy2rls.0.0");
                break;
            case 10005:
                AnalysisTracker.endSession(getContext(), "a68b3f.1oik8dfn.0.0");
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public WarningDialog setRightButton(int resId, View.OnClickListener listener) {
        setRightButton(context.getResources().getString(resId), listener);
        return this;
    }

    public WarningDialog setRightButtonKeepOpen(int resId, View.OnClickListener listener) {
        setRightButtonKeepOpen(context.getResources().getString(resId), listener);
        return this;
    }

    /**
     * The caller's listener runs before dismiss, so it still sees the dialog open. A null listener
     * just closes the dialog.
     */
    public WarningDialog setRightButton(String text, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        this.rightListener = listener;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Same as setRightButton, but without dismiss; the caller must close the dialog. Calling
     * either variant replaces the other's handler.
     */
    public WarningDialog setRightButtonKeepOpen(String text, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        this.rightListener = listener;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        return this;
    }

    public WarningDialog setLeftButton(int resId, View.OnClickListener listener) {
        setLeftButton(context.getResources().getString(resId), listener);
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key before the base class sees it, so back never closes this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public WarningDialog setLeftButton(String text, View.OnClickListener listener) {
        // Shows the divider between the two buttons, since it is only needed once a left button
        // exists.
        findViewById(R.id.line_v).setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        this.leftListener = listener;
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(context.getResources().getString(titleId));
    }

}
