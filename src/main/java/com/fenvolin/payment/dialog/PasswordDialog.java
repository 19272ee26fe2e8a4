/*
 * Full-screen password entry step of a payment. initContent wires the on-screen keyboard to a
 * PasswordInputEditText, the pay type row to PayTypeClickListener and the close button to
 * PasswordCloseListener. All of these report to the PasswordDialogListener set through
 * setListener. bindPayment renders the amount and pay type through bindData, and a completed
 * password from the input is forwarded to the listener.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PaymentInfo;
import com.fenvolin.payment.util.ThemeUtils;
import com.fenvolin.payment.view.KeyBoardView;
import com.fenvolin.payment.widget.PasswordInputEditText;
import com.fenvolin.payment.widget.PasswordListener;

public class PasswordDialog extends BasePaymentDialog implements PasswordListener {
    private static final Logger2 logger = LoggerFactory.getLogger("PasswordDialog");

    private PasswordInputEditText passwordInput;
    PasswordDialogListener listener;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static PasswordDialog initDialog(Context context) {
        int theme = ThemeUtils.getDialogStyle(context.getTheme());
        return new PasswordDialog(context, theme);
    }

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initContent() {
        // The content view must be set before findViewById; initViews then fills the shared fields
        // that bindData uses.
        this.setContentView(R.layout.pay_password_dialog_layout);

        passwordInput = (PasswordInputEditText) findViewById(R.id.sdk_password_input_view);
        passwordInput.setListener(this);
        initViews();

        RelativeLayout payTypeContainer = (RelativeLayout) findViewById(R.id.pay_merge_payment_pay_type_container);
        payTypeContainer.setOnClickListener(new PayTypeClickListener(this));

        KeyBoardView keyBoard = (KeyBoardView) findViewById(R.id.sdk_key_board);
        // Keys typed on the custom keyboard go straight into the password field.
        keyBoard.setKeyListener(passwordInput);

        findViewById(R.id.sdk_password_dialog_close).setOnClickListener(new PasswordCloseListener(this));
    }

    /**
     * Call after construction; the views already exist because initContent ran in the constructor.
     */
    public PasswordDialog bindPayment(PaymentInfo paymentInfo, PayTypeInfo payTypeInfo) {
        this.paymentInfo = paymentInfo;
        this.payTypeInfo = payTypeInfo;
        bindData();
        return this;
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
        if(stat == 10006){
            AnalysisTracker.endSession(getContext(), "a68b3f.0fg9iqc4.0.0");
        }
    }

    public PasswordDialog setPublicKey(String publicKey) {
        // Returns this so the call can be chained with setListener and bindPayment.
        passwordInput.setSecretKey(publicKey);
        return this;
    }

    public PasswordDialog setListener(PasswordDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void hide() {
        clearPassword();
        this.dismiss();
    }

    public void clearPassword() {
        passwordInput.clear();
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

    @Override
    public void onDeleteWhenEmpty() { }

    @Override
    public void onPasswordComplete(String password) {
        logger.debug((Object) "onInputComplelte()");
        listener.onPasswordComplete(password);
    }
}
