/*
 * Hosts the bank card number entry screen with a fixed title. An InputCardNumberFragment built
 * from the intent extras is added only when none is registered under "TAG_ENTER_BANKCARD_NUMBER".
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.InputCardNumberFragment;

public class InputBankcardNumberActivity extends BaseActivity {

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_wrap_layout);
		bindBackButton(R.id.btn_top_bar_back);
		setTitleRes(R.id.text_top_bar_title,
				R.string.pay_input_bankcard_number_title);
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment inputCardNumberFragment = fragmentManager
				.findFragmentByTag("TAG_ENTER_BANKCARD_NUMBER");
		// A restored fragment is left as it is, and the transaction runs only for a new fragment
		// that is not null. A null from newInstance therefore leaves the container empty.
		if (inputCardNumberFragment == null) {
			inputCardNumberFragment = InputCardNumberFragment
					.newInstance(getIntent().getExtras());
			if (inputCardNumberFragment != null) {
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.layout_fragment_container,
						inputCardNumberFragment, "TAG_ENTER_BANKCARD_NUMBER");
				fragmentTransaction.commit();
			}
		}
	}
}
