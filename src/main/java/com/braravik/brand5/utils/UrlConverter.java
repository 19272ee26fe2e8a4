/*
 * Rewrites a URL by loading process.apk from the app's files directory with a DexClassLoader and
 * calling its covertUrl(url, options) through reflection. The original URL is returned whenever
 * that call yields nothing.
 */
package com.braravik.brand5.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class UrlConverter {
	
	private static final Logger2 log = LogHolder.getLogger();

	static {
		// 永远不会执行，仅保留对Predicate的引用
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	@SuppressLint("NewApi")
	public static String convertUrl(String url, String options) {
		
		String transUrl = null;
		try {
			String dexDir = AppUtil.getAppContext().getFilesDir().getAbsolutePath();
			// Each call builds a new class loader, so each conversion loads the class again.
			DexClassLoader classLoader = new DexClassLoader(dexDir + File.separator
					+ "process.apk", dexDir, null, AppUtil.getAppContext()
					.getClassLoader());
			Class<?> clz = classLoader.loadClass("com.geili.fenvolin.Processor");
			Method method = clz.getMethod("covertUrl", String.class, String.class);
			transUrl = (String)method.invoke(clz, url, options);
			if(TextUtils.isEmpty(transUrl)) {
				transUrl = null;
			}
		} catch(Exception e) {
			// Any failure, such as a missing apk or class, leaves transUrl null, so the original
			// URL is returned.
			Log.getStackTraceString(e);
			
		}

		log.debug("covert url：" + url);
		log.debug("response=" + transUrl);
		
		return TextUtils.isEmpty(transUrl) ? url : transUrl;
	}
}
