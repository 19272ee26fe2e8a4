package com.fenvolin.payment.poll;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R$string;
import com.fenvolin.payment.dialog.SmsCodeDialog;
import com.fenvolin.payment.dialog.SmsCodeListener;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Listener for the SMS dialog; analytics events depend on initPayInfo.needSign.
 */
class PaymentPresenter$7
    implements SmsCodeListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$7( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onCancel()
    {
        if( presenter.initPayInfo.needSign )
        {
            AnalysisTracker.recordEvent( presenter.paymentActivity, "2101", 1, "a68b3f.yehqmd80.cancel.0" );
        }
        presenter.resumePaymentFlow();
    }

    @Override
    public void onResend( SmsCodeDialog smscodedialog )
    {
        if( presenter.initPayInfo.needSign )
        {
            AnalysisTracker.recordEvent( presenter.paymentActivity, "2101", 1, "a68b3f.yehqmd80.recall.0" );
        } else
        {
            // Resend is recorded whether or not needSign is set, with a different event for each
            // value.
            AnalysisTracker.recordEvent( presenter.paymentActivity, "2101", 1, "a68b3f.j0betgmx.recall.0" );
        }
        // Resends to the phone that the dialog holds.
        presenter.resendSms( smscodedialog, smscodedialog.getPhone() );
    }

    @Override
    public void onConfirm( SmsCodeDialog smscodedialog, String s )
    {
        // An empty code only shows the prompt, and no confirm request is sent.
        if( TextUtils.isEmpty( s ) )
        {
            ToastUtils.showToastResId( presenter.paymentActivity, R$string.pay_sms_title );
        } else
        {
            if( presenter.initPayInfo.needSign )
            {
                AnalysisTracker.recordEvent( presenter.paymentActivity, "2101", 1, "a68b3f.yehqmd80.finish.0" );
            }
            presenter.confirmSms( smscodedialog, s, smscodedialog.getPhone() );
        }
    }

    final PaymentPresenter presenter;
}
