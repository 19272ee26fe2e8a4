package com.fenvolin.payment.poll;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.LoggerFactory;

/**
 * Runs the call on orderInfo off the handler's thread; its string result goes back as message 1 to
 * PaymentPresenter$1.
 */
class PaymentPresenter$16 extends Thread
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$16( PaymentPresenter pp, String s )
    {
        presenter = pp;
        orderInfo = s;
    }

    @Override
    public void run()
    {
        com.alipay.sdk.app.b alipay = new com.alipay.sdk.app.b( presenter.paymentActivity );
        String s = alipay.a( orderInfo, true );
        LoggerFactory.getDefaultLogger().debug( (Object)( "alipay result : " + s ) );
        // If the thread was interrupted in the meantime, the result is logged but never delivered.
        if( !isInterrupted() )
        {
            android.os.Message message = new android.os.Message();
            message.what = 1;
            message.obj = s;
            presenter.callbackHandler.sendMessage( message );
        }
    }

    final PaymentPresenter presenter;
    final String orderInfo;
}
