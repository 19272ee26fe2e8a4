/*
 * Base class for bottom-anchored pickers with two wheel columns and cancel/submit buttons.
 * onCreate docks the window at the bottom at full screen width with a slide animation, then
 * inflates the shared layout and gives both wheels a five-row look. It then calls setupWheels, the
 * subclass hook that fills the wheels. Subclasses call super.onCreate first and attach their own
 * submit handler afterwards, because submitButton is only bound here.
 */
package com.fenvolin.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.widget.wheel.WheelView;

public abstract class WheelPickerDialog extends Dialog {

    protected WheelView monthWheel;
    protected WheelView yearWheel;

    protected Button cancelButton;
    protected Button submitButton;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WheelPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bottom, full screen
        Window window = getWindow();
        // Replaces all window attributes with fresh defaults apart from bottom gravity. The width
        // is set further down, after the content view exists.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // windowFullscreen
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        window.setWindowAnimations(R.style.PayPopupWindow);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContentView(R.layout.pay_dialog_pick_date);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the dialog to the display's full pixel width so that it spans the screen edge
        // to edge.
        lp.width = getScreenWidth();
        getWindow().setAttributes(lp);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        submitButton = (Button) findViewById(R.id.btn_submit);

        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        yearWheel = (WheelView) findViewById(R.id.wheel_year);

        monthWheel.setBackgroundResId(R.color.pay_white);
        monthWheel.setCenterResId(R.drawable.pay_pick_dialog_picker_bg);
        monthWheel.setVisibleItems(5);
        yearWheel.setBackgroundResId(R.color.pay_white);
        yearWheel.setCenterResId(R.drawable.pay_pick_dialog_picker_bg);
        yearWheel.setVisibleItems(5);

        // Called only after both wheels are found and styled, so subclasses can set adapters and
        // positions right away.
        setupWheels();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling any selection listener.
                dismiss();
            }
        });
    }

    /**
     * Reads the default display's metrics through the window service and returns its width in
     * pixels.
     */
    protected int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    protected abstract void setupWheels();
}
