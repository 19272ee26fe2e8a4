package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Callback for the request that yields the uid; on success the flow restarts with it.
 */
class PaymentPresenter$12 implements Callback<String>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$12( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void onFailure( RequestFailure requestfailure )
    {
        presenter.paymentActivity.dismissPageLoading();
        ToastUtils.showErrorToast( presenter.paymentActivity, requestfailure.error );
        // Only server-side errors are recorded, but the toast and the 20002 result happen on every
        // failure.
        if( requestfailure.error.isServerError() )
        {
            AnalysisTracker.recordBasic(
                    presenter.paymentActivity,
                    0,
                    EventParamUtils.buildErrorEventParams( 10030, 14, 1, presenter.payRequest.orderId,
                            requestfailure.error.getCode(), requestfailure.error.getMessage() ) );
        }
        presenter.finishWithResult( new WDPayResult( presenter.paymentActivity, 20002 ) );
    }

    @Override
    public void onSuccess( String s )
    {
        // The uid is stored before restart is called, so restart can already read the new value.
        presenter.uid = s;
        presenter.restart();
    }

    final PaymentPresenter presenter;
}
