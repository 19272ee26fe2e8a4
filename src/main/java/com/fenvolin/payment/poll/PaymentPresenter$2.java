package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest$GetPaymentStateBean;
import com.fenvolin.payment.request.RequestFailure;

/**
 * Callback for the payment-state query.
 */
class PaymentPresenter$2 implements Callback<GetPaymentStateRequest$GetPaymentStateBean>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$2( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onSuccess( GetPaymentStateRequest$GetPaymentStateBean paymentstatebean )
    {
        presenter.paymentActivity.dismissLoading();
        // Only code 10000 ends the flow and passes the result data on; any other code resumes the
        // flow.
        switch( paymentstatebean.status.code )
        {
        default:
            presenter.resumePaymentFlow();
            return;

        case 10000:
            presenter.finishWithResult( new WDPayResult( presenter.paymentActivity, 10000, paymentstatebean.status.resultData ) );
            break;
        }
    }

    @Override
    public void onFailure( RequestFailure requestfailure )
    {
        presenter.paymentActivity.dismissLoading();
        // If handleOption does not take the failure, the page closes; only server errors are
        // reported through reportStepError.
        if( presenter.handleOption( requestfailure.error.getCode() ) )
        {
            return;
        }
        presenter.paymentActivity.closePage();
        if( requestfailure.error.isServerError() )
        {
            presenter.reportStepError( requestfailure.error.getCode(), requestfailure.error.getMessage() );
        }
    }

    final PaymentPresenter presenter;
}
