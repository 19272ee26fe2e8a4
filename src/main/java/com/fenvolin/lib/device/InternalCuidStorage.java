/*
 * Stores the identifier in a hidden ".cuid" file inside the app's private files directory, and
 * tags reads with STORE_INTERNAL.
 */
package com.fenvolin.lib.device;

import android.content.Context;

import com.android.internal.util.Predicate;

import java.io.File;

class InternalCuidStorage extends FileCuidStorage {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected File getFile(Context context) {
		return new File(context.getFilesDir(), ".cuid");
	}

	@Override
	public int getSource() {
		return CuidStorage.STORE_INTERNAL;
	}
	

}
