/*
 * Message dialog with a title, an optional message, an optional icon and a right button.
 * initContent runs from the BaseDialog constructor and inflates the layout and looks up the views,
 * so the setters can be called right after initDialog returns. The setters for the message, icon
 * and right button also make those views visible.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.ThemeUtils;

public class NoticeDialog extends BaseDialog {

    private TextView leftButton;
    private TextView rightButton;
    private TextView titleText;
    private TextView messageText;
    private ImageView iconImage;

    View.OnClickListener rightClickListener;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static NoticeDialog initDialog(Context context) {
        int theme = ThemeUtils.getNormalDialogStyle(context.getTheme());
        return new NoticeDialog(context, theme);
    }

    /**
     * 初始化Dialog
     */
    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initContent() {
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.pay_dialog_notice_layout);
        leftButton = (TextView) findViewById(R.id.dlg_left_btn);
        rightButton = (TextView) findViewById(R.id.dlg_right_btn);
        titleText = (TextView) findViewById(R.id.sdk_warn_dialog_title);
        messageText = (TextView) findViewById(R.id.text_dialog_context);
        iconImage = (ImageView) findViewById(R.id.iv_dialog_img);
    }

    @Override
    protected void onBackKey() {
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public NoticeDialog setRightButton(int strId, View.OnClickListener clickListener) {
        return this.setRightButton(context.getResources().getString(strId), clickListener);
    }

    public NoticeDialog setRightButton(String text, View.OnClickListener clickListener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        // Stored in a field that the wrapper reads at click time, so a later call replaces the
        // action.
        rightClickListener = clickListener;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the caller's action first and then closes the dialog, so every click on the
                // right button closes the notice.
                rightClickListener.onClick(v);
                NoticeDialog.this.dismiss();
            }
        });
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        titleText.setText(context.getResources().getString(titleId));
    }

    public void setMessage(String message) {
        // Null or empty messages are ignored and leave the message view as it was.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    public void setMessageRes(int strId) {
        setMessage(getContext().getString(strId));
    }

    public void setIconRes(int resId) {
        iconImage.setImageResource(resId);
        iconImage.setVisibility(View.VISIBLE);
    }

}
