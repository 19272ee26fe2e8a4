/*
 * Hosts a web payment page in an H5PayFragment and receives the page title from it through accept.
 * The back button and back key first ask the fragment to go back inside its web view. The exit
 * confirmation appears only when the fragment cannot go back, is missing or is not attached. The
 * close button always shows that confirmation. Confirming exit lets the fragment deal with a
 * payment still being processed, and the activity finishes here only when the fragment does not.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.dialog.WarningDialog;
import com.fenvolin.payment.fragment.H5PayFragment;
import com.fenvolin.payment.fragment.StringCallback;

public class H5PaymentActivity extends BaseActivity implements StringCallback {

	/**
	 * Set in initFragment, either to the restored instance or a new one, and read by the back,
	 * close and key handlers.
	 */
	H5PayFragment payFragment;

	// Never runs; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_pay_h5);
		findViewById(R.id.pay_btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The order of the checks matters: goBackInWebView is called only on a
						// fragment that exists and is attached.
						if (payFragment == null || !payFragment.isAdded()
								|| !payFragment.goBackInWebView()) {
							showExitConfirmDialog();
						}
					}
				});

		findViewById(R.id.pay_btn_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showExitConfirmDialog();
					}
				});
		initFragment();
	}

	final void showExitConfirmDialog() {
		final WarningDialog dialog = WarningDialog.create(this);
		dialog.setRightButton(R.string.pay_ensure,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When finishIfProcessing returns true, the fragment has taken over the
						// exit, so the activity is not finished here.
						if (payFragment == null || !payFragment.isAdded()
								|| !payFragment.finishIfProcessing()) {
							finish();
						}
					}
				});
		dialog.setLeftButton(R.string.pay_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setTitle(R.string.pay_ensure_exit);
		dialog.show();
	}

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Looking the fragment up by tag keeps a restored instance, and its web view, instead of
		// starting a second page.
		payFragment = (H5PayFragment) fragmentManager.findFragmentByTag("h5");
		if (payFragment == null) {
			payFragment = new H5PayFragment();
			// The fragment reads token, uid, buyerId and uss from its arguments.
			payFragment.setArguments(getIntent().getExtras());
		}

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.h5_fragment_container,
				payFragment, "h5");
		fragmentTransaction.commit();
	}

	/**
	 * The fragment calls this with the page title, which is shown in the top bar.
	 */
	@Override
	public void accept(String title) {
		setTitleText(R.id.title, title);
	}

	/**
	 * Mirrors the top back button. The key is consumed both when the fragment went back inside its
	 * web view and when the exit dialog is shown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (payFragment == null || !payFragment.isAdded()
					|| !payFragment.goBackInWebView()) {
				showExitConfirmDialog();
				return true;
			} else {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
