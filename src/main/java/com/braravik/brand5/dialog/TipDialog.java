/*
 * Shows a small themed dialog with a spinning icon and an optional text message. init inflates the
 * layout and caches both views from the constructor, so setMessage works on any constructed
 * instance, and each window focus change restarts the rotation on the icon.
 */
package com.braravik.brand5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;

public class TipDialog extends Dialog {

    private ImageView icon;
    private TextView message;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public TipDialog(Context context) {
        super(context, R.style.Tip_DialogTheme);
        init();
    }

    protected void init() {
        setContentView(R.layout.dialog_tip);
        icon = (ImageView) findViewById(R.id.tip_icon);
        message = (TextView) findViewById(R.id.tip_message);
    }

    /**
     * Null or empty text clears the label and hides it with GONE so it takes no space; any other
     * text is shown.
     */
    public void setMessage(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            message.setText(notice);
            message.setVisibility(View.VISIBLE);
        } else {
            message.setText("");
            message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        icon.startAnimation(animation);
    }
}
