/*
 * Keeps the identifier in Settings.System under the key "<package>.cuid", outside the app's own
 * files. Reads return null when the value is missing or on any error. Writes happen only when the
 * app holds WRITE_SETTINGS.
 */
package com.fenvolin.lib.device;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

class SettingsCuidStorage implements CuidStorage {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public Cuid read(Context context) {
	    String value = null;
	    Cuid result = null;
	    try {
	    	// Any exception from the settings provider is logged, and null is returned.
	    	value = Settings.System.getString(context.getContentResolver(), getKey(context));
			if (!TextUtils.isEmpty(value)) {
				result = Cuid.create(value, CuidStorage.STORE_SETTINGS);
			}
		} catch (Exception e) {
			Cuid.LOG.error("get cuid from system property error.", e);
		}
		return result;
	}

	@Override
	public boolean write(Context context, Cuid value) {
		boolean result = false;
		// 0 is the granted result; without the permission nothing is written and false is
		// returned.
		if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_SETTINGS) == 0) {
			String id = Cuid.extractValue(value);
			try {
				Settings.System.putString(context.getContentResolver(), getKey(context), id);
				result = true;
			} catch (Exception e) {
				Cuid.LOG.error("set cuid to system property error.", e);
			}
		}
		
		return result;
	}
	
	private static String getKey(Context context) {
		return context.getPackageName() + ".cuid";
	}

}
