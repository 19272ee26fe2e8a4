package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Callback for paying with the password; phone and code are kept for the follow-up calls and
 * dialog buttons.
 */
class PaymentPresenter$17 implements Callback<PayByPwdResult>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$17( PaymentPresenter paymentpresenter, String s, String s1 )
    {
        presenter = paymentpresenter;
        phone = s;
        code = s1;
    }

    @Override
    public void onSuccess( PayByPwdResult paybypwdresult )
    {
        presenter.paymentActivity.dismissLoading();
        // Status 10001 with subCode 10100 or 10101 shows a toast and resumes the flow; every other
        // status, including a null one, goes to handlePayByPwdResult.
        if( paybypwdresult.status != null && paybypwdresult.status.code == 10001 && ( paybypwdresult.status.subCode == 10100 || paybypwdresult.status.subCode == 10101 ) )
        {
            ToastUtils.showToast( presenter.paymentActivity, paybypwdresult.status.message );
            presenter.resumePaymentFlow();
        } else
        {
            presenter.handlePayByPwdResult( paybypwdresult, phone );
        }
    }

    @Override
    public void onFailure( RequestFailure requestfailure )
    {
        presenter.paymentActivity.dismissLoading();
        // handleOption decides first; when it returns true, nothing else is shown.
        if( presenter.handleOption( requestfailure.error.getCode() ) )
        {
            return;
        }
        // Failure codes 10100 and 10101 open a two-button dialog; all other failures show the
        // generic pay error.
        if( requestfailure.error.getCode() == 10100 || requestfailure.error.getCode() == 10101 )
        {
            showVerifyError( requestfailure.error.getCode(), requestfailure.error.getMessage() );
        } else
        {
            presenter.showPayError();
        }
    }

    private void showVerifyError( int i, String s )
    {
        presenter.paymentActivity.showMessageDialog( s, new PaymentPresenter$17$1( this ), new PaymentPresenter$17$2( this ) );
    }

    final PaymentPresenter presenter;
    final String phone;
    final String code;
}
