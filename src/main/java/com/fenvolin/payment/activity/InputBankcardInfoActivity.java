/*
 * Hosts the bank card information form. The top bar title comes from the intent's "actionType"
 * extra. An InputBankCardInfoFragment built from the intent extras is added under
 * "TAG_ENTER_BANKCARD_INFO" only when no fragment is registered under that tag. If the factory
 * returns null, nothing is added.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.InputBankCardInfoFragment;

public class InputBankcardInfoActivity extends BaseActivity {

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
		updateTitle();
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment inputCardNumberFragment = fragmentManager
				.findFragmentByTag("TAG_ENTER_BANKCARD_INFO");
		if (inputCardNumberFragment == null) {
			inputCardNumberFragment = InputBankCardInfoFragment
					.newInstance(getIntent().getExtras());
			// A null from newInstance skips the transaction, leaving the container empty.
			if (inputCardNumberFragment != null) {
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction
						.replace(R.id.layout_fragment_container,
								inputCardNumberFragment,
								"TAG_ENTER_BANKCARD_INFO");
				fragmentTransaction.commit();
			}
		}
	}

	public void updateTitle() {
		// A missing extra gives -1, which matches no case, so the layout's own title stays. For
		// example, 1003 selects the authenticated title, and 1001, 1002, 1004 and 1005 select the
		// card number title.
		int actionType = getIntent().getIntExtra("actionType", -1);
		switch (actionType) {
		case 1001:
		case 1002:
		case 1004:
		case 1005:
			setTitleRes(R.id.text_top_bar_title,
					R.string.pay_input_bankcard_number_title);
			break;
		case 1003:
			setTitleRes(R.id.text_top_bar_title,
					R.string.pay_title_activity_authenticated);
			break;
		}
	}
}
