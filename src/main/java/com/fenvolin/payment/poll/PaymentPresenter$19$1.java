package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$19$1 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$19$1( PaymentPresenter$19 paymentpresenter$19 )
    {
        owner = paymentpresenter$19;
    }

    @Override
    public void onClick( View view )
    {
        // Reopens the SMS dialog and re-enables resend so a new code can be requested.
        owner.smsDialog.show();
        owner.smsDialog.enableResend();
    }

    final PaymentPresenter$19 owner;
}
