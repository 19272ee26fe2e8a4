package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Callback for the prepay request; orderNo is passed on to handlePrePayResult.
 */
class PaymentPresenter$21 implements Callback<PrePayInfo>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$21( PaymentPresenter paymentpresenter, String s )
    {
        presenter = paymentpresenter;
        orderNo = s;
    }

    @Override
    public void onSuccess( PrePayInfo prepayinfo )
    {
        presenter.paymentActivity.dismissLoading();
        // Status 10001 with subCode 10100 or 10101 shows a toast and resumes without storing
        // prepayinfo. Otherwise prePayInfo is stored before handlePrePayResult runs.
        if( prepayinfo.status != null && prepayinfo.status.code == 10001 && ( prepayinfo.status.subCode == 10100 || prepayinfo.status.subCode == 10101 ) )
        {
            ToastUtils.showToast( presenter.paymentActivity, prepayinfo.status.message );
            presenter.resumePaymentFlow();
        } else
        {
            presenter.prePayInfo = prepayinfo;
            presenter.handlePrePayResult( orderNo );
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
        // Failure codes 10100 and 10101 offer to resume or retry. Other failures show a toast and
        // resume the flow, and only server errors record event 10027.
        if( requestfailure.error.getCode() == 10100 || requestfailure.error.getCode() == 10101 )
        {
            showRetryDialog( requestfailure.error.getCode(), requestfailure.error.getMessage() );
        } else
        {
            ToastUtils.showErrorToast( presenter.paymentActivity, requestfailure.error );
            presenter.resumePaymentFlow();
            if( requestfailure.error.isServerError() )
            {
                AnalysisTracker
                        .recordBasic(
                                presenter.paymentActivity,
                                0,
                                EventParamUtils.buildErrorEventParams( 10027, 11, 1,
                                        presenter.paymentRequest.orderId, requestfailure.error.getCode(), requestfailure.error.getMessage() ) );
            }
        }
    }

    private void showRetryDialog( int i, String s )
    {
        presenter.paymentActivity.showMessageDialog( s, new PaymentPresenter$21$1( this ), new PaymentPresenter$21$2( this ) );
    }

    final PaymentPresenter presenter;
    final String orderNo;
}
