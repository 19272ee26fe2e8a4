/*
 * Reads the app's own versionName from PackageManager, returning "0.0.0" when the lookup throws,
 * for example with a null context. getVersionName is static, so it needs no instance from
 * getInstance.
 */
package com.alipay.c.a.a.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本相关的工具方法类
 *
 */
public final class VersionHelper {
	private static VersionHelper INSTANCE = new VersionHelper();

	private VersionHelper() {

	}

	/**
	 * 获取当前单例实例
	 */
	public static VersionHelper getInstance() {
		return INSTANCE;
	}
	/**
     * 获取当前版本.
     *
     * @param context 上下文环境
     * @return 版本号
     */
    public static String getVersionName(Context context) {
        String versionName = "0.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_INSTRUMENTATION).versionName;
        } catch (Exception ex) {
        }
        return versionName;
    }
}
