/*
 * Shows the payment result processing screen in a PayResultProcessingFragment kept in
 * resultFragment. The back button simply finishes the activity. The close button instead asks the
 * fragment to finish with its result, and does nothing if the fragment is absent or not attached.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.PayResultProcessingFragment;

public class PayResultProcessingActivity extends BaseActivity {

	/**
	 * Assigned in loadResultFragment, which runs after the close listener is set. The listener
	 * reads it only when clicked, by which time it has been filled.
	 */
	PayResultProcessingFragment resultFragment;

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_pay_result_processing);
		bindBackButton(R.id.pay_btn_back);

		findViewById(R.id.pay_btn_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Before the fragment is attached, a tap on close is ignored.
						if (resultFragment != null && resultFragment.isAdded()){
							resultFragment.finishWithResult();
						}
					}
				});
		loadResultFragment();
	}

	private void loadResultFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		resultFragment = (PayResultProcessingFragment) fragmentManager
				.findFragmentByTag("payResult");

		// A fragment the fragment manager restored under "payResult" is reused; only when none
		// exists is one built from the intent extras.
		if (null == resultFragment) {
			resultFragment = PayResultProcessingFragment
					.newInstance(getIntent().getExtras());
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.pay_result_fragment_container,
				resultFragment, "payResult");
		fragmentTransaction.commit();
	}
}
