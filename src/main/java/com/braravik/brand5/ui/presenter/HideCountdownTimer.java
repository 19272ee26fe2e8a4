/*
 * Counts down to a deadline for HomeFeedPresenter, rewriting a text view with the host's formatted
 * remaining time. When time runs out it hides the countdown text and hint, asks the host's view to
 * hide its map, and removes the local push alarm registered under pushTag. The views are held
 * weakly so the running timer does not keep them alive; each access checks for a cleared
 * reference.
 */
package com.braravik.brand5.ui.presenter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.ui.view.ProductDetailView;

import java.lang.ref.WeakReference;

public class HideCountdownTimer extends CountDownTimer {
    private WeakReference<TextView> textView;
    private WeakReference<View> hintView;
    private String pushTag;
    final HomeFeedPresenter host;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public HideCountdownTimer(HomeFeedPresenter host, String tag, TextView textView, View hintLayout, long millisUntilFinished) {
        // The second argument is the tick interval, so onTick runs about once per 1000 ms until
        // millisUntilFinished has passed.
        super(millisUntilFinished, 1000);
        this.host = host;
        this.textView = new WeakReference(textView);
        this.hintView = new WeakReference(hintLayout);
        this.pushTag = tag;
    }

    public void onFinish() {
        if (this.textView.get() != null) {
            // 8 is View.GONE, so the hidden views also stop taking layout space.
            this.textView.get().setVisibility(8);
        }
        if (this.hintView.get() != null) {
            this.hintView.get().setVisibility(8);
        }
        ProductDetailView productDetailView = this.host.getView();
        if (productDetailView != null) {
            productDetailView.hideMapView();
        }
        LocalPushScheduler2.removeAlarm(this.host.appContext, this.pushTag);
    }

    public void onTick(long millisUntilFinished) {
        if (this.textView.get() != null) {
            this.textView.get().setText(this.host.buildCountdownText(millisUntilFinished));
        }
    }
}
