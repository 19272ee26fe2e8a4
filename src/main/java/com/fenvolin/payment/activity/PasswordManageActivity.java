/*
 * Hosts the payment password management screen. It inflates the layout, makes the back button
 * close the activity, and shows a PasswordManageFragment that is either reused from the tag
 * "pwd_manage" or built from the launching intent's extras.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.fragment.PasswordManageFragment;

/**
 * 支付密码管理界面
 */
public class PasswordManageActivity extends BaseActivity {

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_password_manage);
		bindBackButton(R.id.pay_btn_back);
		initFragment();
	}

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		PasswordManageFragment fragment = (PasswordManageFragment) fragmentManager
				.findFragmentByTag("pwd_manage");
		// A new fragment is built only when the fragment manager has not restored one under this
		// tag.
		if (fragment == null) {
			fragment = PasswordManageFragment.newInstance(getIntent()
					.getExtras());
		}
		// The fragment, found or new, is always put back into the container under "pwd_manage", so
		// the lookup finds it again after recreation.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.pwd_manage_fragment_container, fragment,
				"pwd_manage");
		fragmentTransaction.commit();
	}
}
