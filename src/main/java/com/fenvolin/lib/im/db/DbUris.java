package com.fenvolin.lib.im.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

public class DbUris {

	private static Logger2 logger = ImHelper.getLogger();

	static {
		// Never executed; only keeps a reference to Predicate
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static Uri buildContentUri(Context context, String uid, String tablePath) {
		String dbName = getDbNameFor(context, uid);
		return buildUriWithPath(context, dbName, uid, tablePath);
	}

	public static Uri buildUriWithPath(Context context, String dbName, String uid, String tablePath) {
		return Uri.parse("content://" + dbName + "/" + encryptUid(context, uid) + "/" + tablePath);
	}

	/**
	 * The name depends only on the package name, so every uid shares one authority; package a.b
	 * gives a.b.im.
	 */
	public static String getDbNameFor(Context context, String uid) {
		return appendImSuffix(context.getPackageName());
	}

	public static String appendImSuffix(String dbName) {
		return dbName + ".im";
	}

	public static String encryptUid(Context context, String uid) {
		try {
			String encrypt = new String(SafeUtil.encrypt(context, uid.getBytes(), "3.0.1"));
			if (!TextUtils.isEmpty(encrypt)) {
				// Slashes in the encrypted text become dashes so the value stays a single path
				// segment; decryptUid and IMProvider turn them back before decrypting.
				uid = encrypt.replaceAll("/", "-");
			}
		} catch (Exception e) {
			logger.error("encrypt uid error", e);
		}
		return uid;
	}

	public static String decryptUid(Context context, String encryptKey) {
		String uid;
		try {
			if (!TextUtils.isEmpty(encryptKey)) {
				encryptKey = encryptKey.replaceAll("-", "/");
			}
			uid = new String(SafeUtil.decrypt(context, encryptKey.getBytes(), "3.0.1", true));
		} catch (Exception e) {
			// Any failure, a null key included, returns the input unchanged.
			uid = encryptKey;
			logger.error("decrypt uid error("+uid+")", e);
		}
		return uid;
	}
}
