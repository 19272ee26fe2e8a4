package com.fenvolin.payment.poll;

import android.view.View;

import com.android.internal.util.Predicate;

class PaymentPresenter$19$2 implements android.view.View.OnClickListener
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$19$2( PaymentPresenter$19 paymentpresenter$19 )
    {
        owner = paymentpresenter$19;
    }

    @Override
    public void onClick( View view )
    {
        // Reopens the SMS dialog and resends at once, passing null instead of the dialog's phone.
        owner.smsDialog.show();
        owner.presenter.resendSms( owner.smsDialog, null );
    }

    final PaymentPresenter$19 owner;
}
