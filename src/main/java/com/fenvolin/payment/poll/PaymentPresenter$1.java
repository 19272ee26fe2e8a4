package com.fenvolin.payment.poll;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R$string;
import com.fenvolin.payment.model.AlipayResult;
import com.fenvolin.payment.util.EventParamUtils;

/**
 * Receives the result string posted by the worker thread as message 1; any other message code is
 * ignored.
 */
class PaymentPresenter$1 extends Handler
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$1( PaymentPresenter pp )
    {
        presenter = pp;
    }

    @Override
    public void handleMessage( Message msg )
    {
        // With the no-argument Handler constructor, this runs on the looper of the thread that
        // created the handler, not on the worker thread.
        switch( msg.what )
        {
        case 1:
            //处理支付宝支付结果
            AlipayResult alipayResult = new AlipayResult( (String)msg.obj );
            alipayResult.parse();
            String resultStatus = alipayResult.getResultStatus();
            // Statuses 9000 and 8000 both schedule the processing check for the current payId, and
            // 8000 also records event 10010. Any other status records 10003 and shows the error
            // dialog without a check.
            if( TextUtils.equals( resultStatus, "9000" ) )
            {
                presenter.scheduleProcessingCheck( presenter.prePayInfo.payId, null, false );
            } else if( TextUtils.equals( resultStatus, "8000" ) )
            {
                presenter.scheduleProcessingCheck( presenter.prePayInfo.payId, null, false );
                AnalysisTracker.recordBasic( presenter.paymentActivity, 0,
                        EventParamUtils.buildErrorEventParams( 10010, 3, 3,
                                "", 0, resultStatus ) );
            } else
            {
                AnalysisTracker.recordBasic( presenter.paymentActivity, 0,
                        EventParamUtils.buildErrorEventParams( 10003, 2, 3,
                                "", 0, resultStatus ) );
                presenter.showPayErrorDialog( presenter.paymentActivity.getString( R$string.pay_alipay_error ) );
            }
            break;

        default:
            break;
        }
    }

    final PaymentPresenter presenter;
}
