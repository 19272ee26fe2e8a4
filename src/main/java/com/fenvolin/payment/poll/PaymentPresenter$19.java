package com.fenvolin.payment.poll;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R$string;
import com.fenvolin.payment.dialog.SmsCodeDialog;
import com.fenvolin.payment.request.BindCardResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.RequestFailure;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.ToastUtils;

/**
 * Callback for the bind-card request that sends the SMS code; every outcome acts on the shared SMS
 * dialog.
 */
class PaymentPresenter$19 implements Callback<BindCardResult>
{
    static
    {
        if( Boolean.FALSE )
        {
            System.out.println( Predicate.class );
        }
    }

    PaymentPresenter$19( PaymentPresenter paymentpresenter, SmsCodeDialog smscodedialog )
    {
        presenter = paymentpresenter;
        smsDialog = smscodedialog;
    }

    @Override
    public void onSuccess( BindCardResult bindcardresult )
    {
        // Status 10001 with subCode 10100 or 10101 reopens the dialog with resend enabled, and no
        // countdown starts.
        if( bindcardresult.status != null && bindcardresult.status.code == 10001 && ( bindcardresult.status.subCode == 10100 || bindcardresult.status.subCode == 10101 ) )
        {
            ToastUtils.showToast( presenter.paymentActivity, bindcardresult.status.message );
            smsDialog.show();
            smsDialog.enableResend();
        } else
        if( bindcardresult.status != null && bindcardresult.status.code == 10000 )
        {
            // On 10000, the returned token is cached on the presenter before the countdown starts.
            presenter.cachedNotifyToken = bindcardresult.status.token;
            smsDialog.startCountDown();
        } else
        {
            // These defaults cover a null status: subCode 0 and an empty message go into the error
            // event.
            int i = 0;
            String s = "";
            showPromptAndClose( presenter.paymentActivity.getString( R$string.pay_retry_later ) );
            if( bindcardresult.status != null )
            {
                i = bindcardresult.status.subCode;
            }
            if( bindcardresult.status != null )
            {
                s = bindcardresult.status.message;
            }
            // needSign selects the event, 10005 when set and 10006 otherwise; both carry the
            // bind-card order id.
            if( presenter.initPayInfo.needSign )
            {
                AnalysisTracker.recordBasic( presenter.paymentActivity, 0,
                        EventParamUtils.buildErrorEventParams( 10005, 2, 5,
                                presenter.bindCardRequest.orderId, i, s ) );
            } else
            {
                AnalysisTracker
                        .recordBasic(
                                presenter.paymentActivity,
                                0,
                                EventParamUtils.buildErrorEventParams( 10006, 2, 6,
                                        presenter.bindCardRequest.orderId, i, s ) );
            }
        }
    }

    @Override
    public void onFailure( RequestFailure requestfailure )
    {
        if( presenter.handleOption( requestfailure.error.getCode() ) )
        {
            return;
        }
        // Failure codes 10100 and 10101 show a dialog offering to re-enter the code or resend it.
        if( requestfailure.error.getCode() == 10100 || requestfailure.error.getCode() == 10101 )
        {
            showRetryError( requestfailure.error.getCode(), requestfailure.error.getMessage() );
        } else
        {
            // Server errors show a toast, start the countdown and record an event; any other
            // failure only re-enables resend so the user can try again.
            if( requestfailure.error.isServerError() )
            {
                showPromptAndClose( requestfailure.error.getMessage() );
                if( presenter.initPayInfo.needSign )
                {
                    AnalysisTracker
                            .recordBasic(
                                    presenter.paymentActivity,
                                    0,
                                    EventParamUtils.buildErrorEventParams( 10005, 2, 5,
                                            presenter.bindCardRequest.orderId, requestfailure.error.getCode(), requestfailure.error.getMessage() ) );
                } else
                {
                    AnalysisTracker
                            .recordBasic(
                                    presenter.paymentActivity,
                                    0,
                                    EventParamUtils.buildErrorEventParams( 10006, 2, 6,
                                            presenter.bindCardRequest.orderId, requestfailure.error.getCode(), requestfailure.error.getMessage() ) );
                }
            } else
            {
                smsDialog.enableResend();
            }
        }
    }

    private void showRetryError( int i, String s )
    {
        presenter.paymentActivity.dismissLoading();
        presenter.paymentActivity.showMessageDialog( s, new PaymentPresenter$19$1( this ), new PaymentPresenter$19$2( this ) );
    }

    /**
     * Shows the message, or the retry-later text when the message is null or empty, then starts
     * the dialog countdown. The dialog itself is not dismissed here.
     */
    private void showPromptAndClose( String s )
    {
        if( TextUtils.isEmpty( s ) )
        {
            ToastUtils.showToast( presenter.paymentActivity, presenter.paymentActivity.getString( R$string.pay_retry_later ) );
        } else
        {
            ToastUtils.showToast( presenter.paymentActivity, s );
        }
        smsDialog.startCountDown();
    }

    final PaymentPresenter presenter;
    final SmsCodeDialog smsDialog;
}
