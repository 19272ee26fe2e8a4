/*
 * Full-screen confirmation step that shows the amount and chosen pay type before payment
 * continues. initContent looks up the shared views itself and wires the pay type row, close button
 * and next-step button to the PaymentConfirmListener. The helper listeners keep a reference to the
 * dialog and read its listener field at click time, so setListener may come after construction.
 * bindPayment renders the amount and pay type through bindData.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PaymentInfo;
import com.fenvolin.payment.util.ThemeUtils;

public class PaymentConfirmDialog extends BasePaymentDialog {
    private static final Logger2 logger = LoggerFactory.getLogger("PaymentConfirmDialog");

    PaymentConfirmListener listener;
    private Button nextStepButton;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void setListener(PaymentConfirmListener listener) {
        this.listener = listener;
    }

    public static PaymentConfirmDialog initDialog(Context context) {
        int style = ThemeUtils.getDialogStyle(context.getTheme());
        return new PaymentConfirmDialog(context, style);
    }

    public PaymentConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initContent() {
        this.setContentView(R.layout.pay_payment_confirm_dialog);

        // These lookups fill the same fields initViews would; bindData needs all of them non-null.
        sumText = (TextView) findViewById(R.id.pay_merge_payment_sum_text);
        messageText = (TextView) findViewById(R.id.pay_merge_payment_message_text);
        payTypeNameText = (TextView) findViewById(R.id.pay_merge_payment_pay_type_name_text);
        payTypeInfoText = (TextView) findViewById(R.id.pay_merge_payment_pay_type_info_text);
        originalPriceText = (TextView) findViewById(R.id.pay_merge_payment_original_price_text);
        bankLogoImage = (ImageView) findViewById(R.id.pay_merge_payment_bank_logo_iv);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        RelativeLayout payTypeContainer = (RelativeLayout) findViewById(R.id.pay_merge_payment_pay_type_container);
        payTypeContainer.setOnClickListener(new PayTypeContainerListener(this));

        findViewById(R.id.pay_img_confirm_dialog_close).setOnClickListener(new ConfirmCloseListener(this));

        nextStepButton = (Button) findViewById(R.id.pay_btn_confirm_dialog_next_step);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read without a null check, so it must be set before the button
                // is tapped.
                listener.onNextStep();
            }
        });
    }

    @Override
    protected void onBackKey() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    protected void onDismissStat(int stat) {
        super.onDismissStat(stat);
        // Only this code ends a tracking session on dismiss.
        if(stat == 10007){
            AnalysisTracker.endSession(getContext(), "a68b3f.j0betgmx.0.0");
        }
    }

    /**
     * Stores both models and renders them at once; call it again to show a different pay type.
     */
    public PaymentConfirmDialog bindPayment(PaymentInfo paymentInfo, PayTypeInfo payTypeInfo) {
        this.paymentInfo = paymentInfo;
        this.payTypeInfo = payTypeInfo;
        bindData();
        return this;
    }

    @Override
    public void hide() {
        this.dismiss();
    }

    @Override
    protected void applyWindowLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
