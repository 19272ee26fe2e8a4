package com.fenvolin.payment.poll;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.dialog.SmsCodeDialog;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.ConfirmResult;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Callback for confirming the SMS code; the dialog is kept so it can be reopened, and the phone is
 * passed on.
 */
class PaymentPresenter$18 implements Callback<ConfirmResult>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$18( PaymentPresenter paymentpresenter, SmsCodeDialog smscodedialog, String s )
    {
        presenter = paymentpresenter;
        smsDialog = smscodedialog;
        phone = s;
    }

    @Override
    public void onSuccess( ConfirmResult confirmresult )
    {
        presenter.paymentActivity.dismissLoading();
        // Status 10001 with subCode 10100 or 10101 reopens the SMS dialog after a toast, so the
        // code can be entered again.
        if( confirmresult.status != null && confirmresult.status.code == 10001 && ( confirmresult.status.subCode == 10100 || confirmresult.status.subCode == 10101 ) )
        {
            ToastUtils.showToast( presenter.paymentActivity, confirmresult.status.message );
            smsDialog.show();
        } else
        {
            // On code 10000, a non-empty password token starts password setup first;
            // handlePayResult still runs afterwards in every non-retry case.
            if( confirmresult.status.code == 10000 && !TextUtils.isEmpty( confirmresult.passwordToken ) )
            {
                presenter.startSetPassword( confirmresult.passwordToken );
            }
            presenter.handlePayResult( confirmresult.status, confirmresult.payResult, phone );
        }
    }

    @Override
    public void onFailure( RequestFailure requestfailure )
    {
        presenter.paymentActivity.dismissLoading();
        if( presenter.handleOption( requestfailure.error.getCode() ) )
        {
            return;
        }
        // Failure codes 10100 and 10101 show a message dialog whose button resumes the flow; other
        // failures show the generic pay error.
        if( requestfailure.error.getCode() == 10100 || requestfailure.error.getCode() == 10101 )
        {
            showSmsError( requestfailure.error.getCode(), requestfailure.error.getMessage() );
        } else
        {
            presenter.showPayError();
        }
    }

    private void showSmsError( int i, String s )
    {
        presenter.paymentActivity.showMessageDialog( s, 0, new PaymentPresenter$18$1( this ) );
    }

    final PaymentPresenter presenter;
    final SmsCodeDialog smsDialog;
    final String phone;
}
