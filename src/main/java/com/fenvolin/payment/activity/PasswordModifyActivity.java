/*
 * Hosts the payment password change screen. It inflates the layout, makes the back button close
 * the activity, and shows a PasswordModifyFragment that is either reused from the tag "modify_pwd"
 * or built from the launching intent's extras.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.PasswordModifyFragment;

/**
 * 支付密码修改界面
 */
public class PasswordModifyActivity extends BaseActivity {

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_modify_password);
		bindBackButton(R.id.pay_btn_back);
		initFragment();
	}

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		PasswordModifyFragment fragment = (PasswordModifyFragment) fragmentManager
				.findFragmentByTag("modify_pwd");
		// A new fragment is built only when the fragment manager has not restored one under this
		// tag.
		if (fragment == null) {
			fragment = PasswordModifyFragment.newInstance(getIntent()
					.getExtras());
		}
		// The fragment, found or new, is always put back into the container under "modify_pwd", so
		// the lookup finds it again after recreation.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.modify_pwd_fragment_container, fragment,
				"modify_pwd");
		fragmentTransaction.commit();
	}
}
