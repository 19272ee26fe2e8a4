/*
 * Hosts the bank card detail screen. It inflates the layout, makes the back button close the
 * activity, and shows one detail fragment in the container. If the fragment manager already holds
 * a fragment tagged "pay_fragment_bank_detail", that instance is reused; otherwise a new one is
 * built from the launching intent's extras.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.BankCardDetailFragment;

/**
 * 银行卡详情界面
 */
public class BankCardDetailActivity extends BaseActivity {

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_bank_card_detail);
		bindBackButton(R.id.pay_btn_back);
		initFragment();
	}

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		BankCardDetailFragment fragment = (BankCardDetailFragment) fragmentManager
				.findFragmentByTag("pay_fragment_bank_detail");
		// A fragment found by tag is one the fragment manager restored, for example after
		// recreation, so a new one is built only when none is registered.
		if (fragment == null) {
			fragment = BankCardDetailFragment.newInstance(getIntent()
					.getExtras());
		}
		// The fragment, found or new, is always put back into the container under the same tag, so
		// that tag identifies it on the next recreation.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.bank_detail_fragment_container, fragment,
				"pay_fragment_bank_detail");
		fragmentTransaction.commit();
	}
}
