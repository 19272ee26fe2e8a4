/*
 * Hosts the bank card management list. onCreate attaches a MyBankCardFragment, either reused under
 * the tag "my_bank" or built from the intent extras. If no fragment can be obtained, the activity
 * finishes at once. The back button is wired only after a fragment has been committed.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.MyBankCardFragment;

/**
 * 银行卡管理界面
 */
public class MyBankCardActivity extends BaseActivity {

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_my_bank_card);
		// attachFragment returns false only when newInstance returned null, so the screen closes
		// instead of staying empty.
		if (!attachFragment()) {
			finish();
		}
	}

	private boolean attachFragment() {
		boolean result = false;
		FragmentManager fragmentManager = getSupportFragmentManager();
		MyBankCardFragment fragment = (MyBankCardFragment) fragmentManager
				.findFragmentByTag("my_bank");
		if (fragment == null) {
			fragment = MyBankCardFragment.newInstance(getIntent().getExtras());
		}
		// When fragment is null here, neither the transaction nor the back button listener is set
		// up.
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.my_bank_fragment_container, fragment,
					"my_bank");
			fragmentTransaction.commit();

			findViewById(R.id.pay_btn_back).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
			result = true;
		}
		return result;
	}
}
