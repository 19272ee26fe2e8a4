/*
 * Shared rendering for payment dialogs that show an amount, a title and the chosen pay type.
 * During initContent a subclass looks up the shared views, through initViews or its own
 * equivalent. It then stores a PaymentInfo and a PayTypeInfo and calls bindData, which fills the
 * title, bank logo and pay type name and picks the colours, tip and amount from the pay type's
 * status. updateTotalAmount is the shared fallback that shows the full amount and hides the
 * struck-through price.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PaymentInfo;
import com.qualator.lib.imagehunter.ImageHunter;

public abstract class BasePaymentDialog extends BaseDialog {
    protected TextView sumText;
    protected TextView messageText;
    protected TextView payTypeNameText;
    protected TextView payTypeInfoText;
    protected TextView originalPriceText;
    protected ImageView bankLogoImage;

    protected PayTypeInfo payTypeInfo;
    protected PaymentInfo paymentInfo;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BasePaymentDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Must run before bindData, which writes into these views without null checks. The original
     * price is drawn struck through so it reads as the pre-discount figure.
     */
    protected void initViews() {
        sumText = (TextView) findViewById(R.id.pay_merge_payment_sum_text);
        messageText = (TextView) findViewById(R.id.pay_merge_payment_message_text);
        payTypeNameText = (TextView) findViewById(R.id.pay_merge_payment_pay_type_name_text);
        payTypeInfoText = (TextView) findViewById(R.id.pay_merge_payment_pay_type_info_text);
        originalPriceText = (TextView) findViewById(R.id.pay_merge_payment_original_price_text);
        bankLogoImage = (ImageView) findViewById(R.id.pay_merge_payment_bank_logo_iv);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    protected void bindData() {
        // Does nothing until both models are set.
        if (payTypeInfo != null && paymentInfo != null) {
            messageText.setText(paymentInfo.title);

            // The default bank card logo shows while loading and also when the logo fails to load.
            ImageHunter.with(getContext()).placeholder(R.mipmap.pay_default_bank_card_logo).error(R.mipmap.pay_default_bank_card_logo).load(payTypeInfo.logo).into(bankLogoImage);

            payTypeNameText.setText(payTypeInfo.getName());

            // Status 1 is the only case that can show a discounted amount. Status 2 grays the name
            // and tip, status 3 keeps the normal name colour with a red tip, and any other value
            // shows the name with no tip.
            switch (payTypeInfo.status) {
                case 1:
                    payTypeNameText.setTextColor(getContext().getResources().getColor(R.color.pay_gray04));

                    // A discount tag switches on the discounted layout; without one the row falls
                    // back to the full amount.
                    if (!TextUtils.isEmpty(payTypeInfo.discountTag)) {
                        if (!TextUtils.isEmpty(payTypeInfo.tip)) {
                            payTypeInfoText.setText(payTypeInfo.tip);
                            payTypeInfoText.setTextColor(getContext().getResources().getColor(R.color.pay_red00));
                            payTypeInfoText.setVisibility(View.VISIBLE);
                        } else {
                            payTypeInfoText.setVisibility(View.GONE);
                        }
                        // For example, a discountAmount of 9.90 and a totalAmount of 10.00 put
                        // 9.90 in the sum and a struck-through 10.00 beside it, both formatted by
                        // pay_total_amount.
                        if (paymentInfo != null && !TextUtils.isEmpty(payTypeInfo.discountAmount)) {
                            sumText.setText(this.context.getString(R.string.pay_total_amount, payTypeInfo.discountAmount));
                            originalPriceText.setText(this.context.getString(R.string.pay_total_amount, paymentInfo.totalAmount));
                            originalPriceText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        payTypeInfoText.setText("");
                        payTypeInfoText.setVisibility(View.GONE);
                        updateTotalAmount();
                    }
                    break;
                case 2:  //不可用
                    payTypeNameText.setTextColor(getContext().getResources().getColor(R.color.pay_gray14));

                    if (!TextUtils.isEmpty(payTypeInfo.tip)) {
                        payTypeInfoText.setText(payTypeInfo.tip);
                        // Gray is applied to the tip only when a tip is shown.
                        payTypeInfoText.setTextColor(getContext().getResources().getColor(R.color.pay_gray14));
                        payTypeInfoText.setVisibility(View.VISIBLE);
                    } else {
                        payTypeInfoText.setVisibility(View.GONE);
                    }
                    updateTotalAmount();
                    break;
                // Same as status 1 without a discount: the full amount, with any tip in red.
                case 3:
                    payTypeNameText.setTextColor(getContext().getResources().getColor(R.color.pay_gray04));

                    if (!TextUtils.isEmpty(payTypeInfo.tip)) {
                        payTypeInfoText.setText(payTypeInfo.tip);
                        payTypeInfoText.setTextColor(getContext().getResources().getColor(R.color.pay_red00));
                        payTypeInfoText.setVisibility(View.VISIBLE);
                    } else {
                        payTypeInfoText.setVisibility(View.GONE);
                    }
                    updateTotalAmount();
                    break;
                // Clears the tip text as well as hiding it.
                default:
                    payTypeNameText.setTextColor(getContext().getResources().getColor(R.color.pay_gray04));
                    payTypeInfoText.setText("");
                    payTypeInfoText.setVisibility(View.GONE);
                    updateTotalAmount();
                    break;
            }
        }
    }

    /**
     * Resets to the undiscounted view: struck price hidden, sum built from paymentInfo.totalAmount.
     */
    private void updateTotalAmount() {
        originalPriceText.setText("");
        originalPriceText.setVisibility(View.GONE);

        if (paymentInfo != null) {
            sumText.setText(context.getString(R.string.pay_total_amount, paymentInfo.totalAmount));
        }
    }
}
