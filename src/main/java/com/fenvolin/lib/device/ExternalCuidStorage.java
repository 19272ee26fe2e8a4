/*
 * Stores the identifier in a file named "cuid" under a folder named for the package on external
 * storage, and tags reads with STORE_EXTERNAL.
 */
package com.fenvolin.lib.device;

import android.content.Context;

import com.android.internal.util.Predicate;

import java.io.File;

class ExternalCuidStorage extends FileCuidStorage {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected File getFile(Context context) {
		File dir = StorageUtils.getExternalStorageDir();
		// Returns null when no external directory is available; reads then return null, and writes
		// log an error and return false.
		return dir != null ? new File(dir, File.separator + context.getPackageName() + File.separator + "cuid") : dir;
	}
	
	@Override
	public int getSource() {
		return CuidStorage.STORE_EXTERNAL;
	}

}
