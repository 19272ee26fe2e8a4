/*
 * A keyed request whose encrypt step hands the data, the application context and the version
 * string from getEncryptVersion to SafeUtil.encrypt.
 */
package com.fenvolin.lib.im.signing;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.net.request.KeyedRequest;

public class SafeSigner extends KeyedRequest {
	private Context appContext;

	// Never true; only keeps a class reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public SafeSigner(Context context, String secret) {
		super(context, secret);
		// Keeps the application context rather than the one passed in, so the signer does not hold
		// on to an Activity.
		this.appContext = context.getApplicationContext();
	}
	
	@Override
	public String getEncryptVersion() {
		return "3.0.1";
	}

	@Override
	public String encrypt(byte[] data) {
		return SafeUtil.encrypt(appContext, data, getEncryptVersion());
	}

}
