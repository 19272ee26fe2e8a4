/*
 * Hosts the H5 payment fragment and sends each way of leaving the screen through it first. The
 * back button and hardware back key ask the fragment to handle back, and show a confirm-exit
 * dialog if the fragment is missing, detached or declines. The close button always shows that
 * dialog.
 */
package com.fenvolin.payment.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenvolin.payment.R;
import com.fenvolin.payment.dialog.PayDialog;
import com.fenvolin.payment.fragment.H5PayFragment;
import com.fenvolin.payment.fragment.OnTitleListener;

public class H5PayActivity extends BaseActivity implements OnTitleListener {

	H5PayFragment payFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_pay_h5);
		findViewById(R.id.pay_btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Short-circuit order means handleBack is only called on a non-null, attached
				// fragment.
				if (payFragment == null || payFragment.isAdded() == false || payFragment.handleBack() == false) {
					showExitDialog();
				}
			}
		});
		findViewById(R.id.pay_btn_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();
			}
		});
		initFragment();
	}

	final void showExitDialog() {
		final PayDialog myDialog = PayDialog.create(H5PayActivity.this);
		myDialog.setPositiveButton(R.string.pay_ensure, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity finishes only when the fragment is absent, detached or returns
				// false from handleClose.
				if (payFragment == null || payFragment.isAdded() == false || payFragment.handleClose() == false) {
					finish();
				}
			}
		});
		myDialog.setNegativeButton(R.string.pay_cancel, new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.setTitle(R.string.pay_ensure_exit);
		myDialog.show();
	}

	private void initFragment() {
		// A fragment restored under the "h5" tag is reused, so recreating the activity does not
		// add a second instance.
		payFragment = (H5PayFragment) getSupportFragmentManager().findFragmentByTag("h5");
		if (payFragment == null) {
			payFragment = new H5PayFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.h5_fragment_container, payFragment, "h5").commit();
	}

	@Override
	public void setTitle(String title) {
		setTitleText(R.id.title, title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key is consumed when the fragment handled it. Otherwise the exit prompt
			// shows and the key is consumed as well.
			if (payFragment != null && payFragment.isAdded() && payFragment.handleBack()) {
				return true;
			}
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
