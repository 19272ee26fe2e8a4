/*
 * Drives the countdown row of a CountDownView for SubThemePresenter. On each tick it asks the
 * presenter to format the remaining milliseconds and shows that text. When formatting returns
 * null, or the countdown finishes, it hides the row instead. The view is fetched again on every
 * callback and skipped when absent, so callbacks that arrive after the view is gone do nothing.
 */
package com.braravik.brand5.ui.presenter;

import android.text.SpannableString;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.AbstractCountdown;
import com.braravik.brand5.ui.view.CountDownView;

class SubThemeCountDown extends AbstractCountdown {
	final SubThemePresenter presenter;

	// Never runs; only references Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public SubThemeCountDown(SubThemePresenter presenter, 
			final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.presenter = presenter;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		SpannableString spanableText = presenter.formatCountdown(millisUntilFinished);
		if (spanableText == null) {
			CountDownView view = presenter.getView();
			if (view != null) {
				view.setCountDownParentVisibility(false);
			}
			return;
		}
		CountDownView view = presenter.getView();
		if (view != null) {
			view.setCountDownText(spanableText);
		}
	}

	@Override
	public void onFinish() {
		CountDownView view = presenter.getView();
		if (view != null) {
			view.setCountDownParentVisibility(false);
		}
	}
}
