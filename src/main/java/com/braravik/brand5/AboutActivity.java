package com.braravik.brand5;

import android.os.Bundle;

public class AboutActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		// Back uses the listener inherited from BaseActivity.
		findViewById(R.id.backButton).setOnClickListener(mBackListener);
	}
}
