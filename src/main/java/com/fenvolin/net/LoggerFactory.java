/*
 * Static helpers for the network layer: posting to the main thread, pass-through access to request
 * header parameters, reading the build number and channel from a data entry inside the installed
 * package with manifest meta-data fallbacks, device identifiers and screen size, app version and
 * API meta-data, MD5 hex digests, and per-type JSON configuration kept in shared preferences. Most
 * methods catch their own failures and return a default such as an empty string or a fixed
 * placeholder instead of throwing. The logger is shared with SpeedTester through getLogger.
 */
package com.fenvolin.net;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.geili.fenvolin.util.SafeUtil;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.request.RequestHeaders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.json.JSONObject;

public class LoggerFactory {

	private static final Logger2 LOGGER = com.fenvolin.lib.log.LoggerFactory
			.getLogger("kdnet");
	/**
	 * Bound to the main looper, so runnables posted through runDelayed and runOnMainThread run on
	 * the UI thread whatever thread posts them.
	 */
	private static Handler MAIN_HANDLER = new Handler(
			Looper.getMainLooper());

	public static void runDelayed(Runnable runnable, long delay) {
		MAIN_HANDLER.postDelayed(runnable, delay);
	}

	public static void runOnMainThread(Runnable runnable) {
		// A zero delay still enqueues the runnable, so it runs later even when the caller is
		// already on the main thread.
		runDelayed(runnable, 0);
	}

	public static Map<String, String> getCommonParams() {
		return RequestHeaders.getCommonParams();
	}

	public static Map<String, String> getRequestParams(Context context) {
		return RequestHeaders.getRequestParams(context);
	}

	public static JSONObject toJson(Map<String, String> params) {
		return RequestHeaders.toJson(params);
	}

	/**
	 * 获取编译号
	 */
	public static final String getBuildNumber(Context context) {
		String channel_value = "default_buildNum";
		JarFile jarFile = null;
		JarEntry channel_data = null;
		InputStream channel_info = null;
		ByteArrayOutputStream data_buf = null;
		try {
			// Opens the installed package file itself as a zip and scans the entries for one fixed
			// name under META-INF; any failure here is swallowed and leads to the manifest
			// fallback below.
			jarFile = new JarFile(context.getPackageCodePath());
			Enumeration<JarEntry> enu = jarFile.entries();
			while (enu.hasMoreElements()) {
				JarEntry en = enu.nextElement();
				if (en.getName().equals("META-INF/channel.data")) {
					channel_data = en;
					break;
				}
			}
			if (channel_data != null) {
				channel_info = jarFile.getInputStream(channel_data);
			}
		} catch (Exception ignore) {
		}
		if(channel_info == null){
			return getBuildNumberFromManifest(context);
		}
		try {
			data_buf = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = channel_info.read(buffer)) != -1) {
				data_buf.write(buffer, 0, length);
			}
			// ISO-8859-1 maps each byte to one char and back unchanged, so string indexes equal
			// byte offsets in the entry.
			String s_data_buf = new String(data_buf.toByteArray(), "ISO-8859-1");
			byte[] flag = { 0x04, 0x03, 0x43, 0x4B };
			byte[] end_flag = { 0x06, 0x05, 0x43, 0x4B };
			String start_flag = new String(flag, "ISO-8859-1");
			String end_of_flag = new String(end_flag, "ISO-8859-1");
			// The result is the text between the end of the last start marker and the last end
			// marker; if the end marker is absent or lies before the start, substring throws and
			// the catch falls back to the manifest value.
			int start_of_flag = s_data_buf.lastIndexOf(start_flag);
			int end_of_index = s_data_buf.lastIndexOf(end_of_flag);
			channel_value = s_data_buf.substring(start_of_flag
					+ start_flag.length(), end_of_index);
		} catch (Exception ex) {
			LOGGER.error("obtain builder number error", ex);
			return getBuildNumberFromManifest(context);
		} finally {
			try {
				if (channel_info != null) {
					channel_info.close();
				}
				if (data_buf != null) {
					data_buf.close();
				}
			} catch (Exception ex2) {

			}
		}
		return channel_value;
	}

	/**
	 * Reads the build number string from manifest meta-data; a null bundle, a missing or empty
	 * value, or a failed lookup all give the same placeholder.
	 */
	private static String getBuildNumberFromManifest(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo mApplicationInfo;
		try {
			mApplicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String buildNum = mApplicationInfo.metaData == null ? null
					: mApplicationInfo.metaData.getString("KD_BUILD_NUM");
			if (!TextUtils.isEmpty(buildNum)) {
				return buildNum;
			}
		} catch (NameNotFoundException e) {
			LOGGER.error("obtain app BUILD_NUM error", e);
		}
		return "default_buildNum";
	}

	/**
	 * 获取渠道号
	 */
	public static final String getChannel(Context context) {
		String channel_value = "default_channel";
		JarFile jarFile = null;
		JarEntry channel_data = null;
		InputStream channel_info = null;
		ByteArrayOutputStream data_buf = null;
		try {
			jarFile = new JarFile(context.getPackageCodePath());
			Enumeration<JarEntry> enu = jarFile.entries();
			while (enu.hasMoreElements()) {
				JarEntry en = enu.nextElement();
				if (en.getName().equals("META-INF/channel.data")) {
					channel_data = en;
					break;
				}
			}
			if (channel_data != null) {
				channel_info = jarFile.getInputStream(channel_data);
			}
		} catch (Exception ignore) {
		}
		if(channel_info == null){
			return getChannelFromManifest(context);
		}
		try {
			data_buf = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = channel_info.read(buffer)) != -1) {
				data_buf.write(buffer, 0, length);
			}
			String s_data_buf = new String(data_buf.toByteArray(), "ISO-8859-1");
			// Unlike getBuildNumber, the start is the first occurrence (indexOf) of a longer
			// marker while the end is still the last occurrence of a marker.
			byte[] flag = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
					0x02, 0x01, 0x43, 0x4B, 0x00, 0x01 };
			byte[] end_flag = { 0x04, 0x03, 0x43, 0x4B };// 针对加密渠道号进行处理。
			String start_flag = new String(flag, "ISO-8859-1");
			String end_of_flag = new String(end_flag, "ISO-8859-1");
			int start_of_flag = s_data_buf.indexOf(start_flag);
			int end_of_index = s_data_buf.lastIndexOf(end_of_flag);
			channel_value = s_data_buf.substring(start_of_flag
					+ start_flag.length(), end_of_index);
			// The extracted text is turned back into its raw bytes with ISO-8859-1 before
			// decryption, and the decrypted bytes are decoded with the platform default charset;
			// any failure falls back to the manifest channel.
			channel_value = new String(SafeUtil.decryptRequestData(context,
					channel_value.getBytes("ISO-8859-1"), "3.0.1"));
		} catch (Exception ex) {
			LOGGER.error("obtain app channel error", ex);
			return getChannelFromManifest(context);
		} finally {
			try {
				if (channel_info != null) {
					channel_info.close();
				}
				if (data_buf != null) {
					data_buf.close();
				}
			} catch (Exception ex2) {

			}
		}
		return channel_value;
	}

	/**
	 * The telephony ID is read only when READ_PHONE_STATE is granted; a missing permission, an
	 * exception or a null ID all give an empty string, never null.
	 */
	public static String getDeviceId(Context context) {
		String device_id = "";
		try {
			if(hasPermission(context,Manifest.permission.READ_PHONE_STATE)){
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				device_id = tm.getDeviceId();
			}
		} catch (Exception e) {
		}
		device_id = (null == device_id) ? "" : device_id;
		return device_id;
	}

	// 获取MAC 地址
	public static String getMacAddress(Context context) {
		// The address is cached in the preferences file named after the package; a stored
		// non-empty value is returned without asking Wi-Fi.
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);

		String mac = preferences.getString("mac", "");
		if (TextUtils.isEmpty(mac)) {
			try {
				WifiManager wifi = (WifiManager) context.getSystemService(
						Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				mac = info.getMacAddress();
				if (null == mac) {
					mac = "";
				}

				// Removes NUL characters and literal "null" text; replaceAll takes a regex, but
				// neither pattern has special characters.
				mac = mac.replaceAll("\0", "");
				mac = mac.replaceAll("null", "");

				// mac 地址可能未打开，或是获取不到
				if (!TextUtils.isEmpty(mac)
						&& !"00:00:00:00:00:00".equals(mac)) {
					// Only a non-empty, non-all-zero address is cached, so an unavailable address
					// is asked for again on the next call, while the all-zero value itself is
					// still returned.
					preferences.edit().putString("mac", mac).commit();
				}
			} catch (Exception ex) {

			}
		}
		return mac;
	}

	/**
	 * Unlike getDeviceId, no permission check comes first; an exception or a null ID yields an
	 * empty string.
	 */
	public static String getSubscriberId(Context context) {
		String sub_id = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			sub_id = tm.getSubscriberId();
		} catch (Exception e) {

		}
		sub_id = (null == sub_id) ? "" : sub_id;
		return sub_id;
	}

	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getWidth();
		// Gives the width in the device's natural orientation: at 0 or 180 degrees the display
		// width, at 90 or 270 the display height. E.g. a display reporting 1920x1080 while rotated
		// 90 degrees gives 1080.
		int rotation = display.getRotation();
		if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
			return display.getWidth();
		}
		return display.getHeight();
	}
	
	

	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getHeight();
		// Mirror of getScreenWidth: the natural-orientation height, taking the display width when
		// rotated 90 or 270 degrees.
		int rotation = display.getRotation();
		if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
			return display.getHeight();
		}
		return display.getWidth();
	}

	public static boolean isAppInForeground(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Compares the top activity's package of the most recent task with this app's package;
			// any failure, including an empty task list, returns false.
			ActivityManager.RunningTaskInfo topActivity = activityManager
					.getRunningTasks(1).get(0);
			if (topActivity.topActivity.getPackageName().equals(
					context.getPackageName())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * getVersionName:获取版本号
	 */
	public static final String getVersionName(Context context) {
		// Stays null, not an empty string, when the package lookup fails.
		String versionName = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo mPackageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = mPackageInfo.versionName;
		} catch (NameNotFoundException e) {
			LOGGER.error("obtain app version error", e);
		}
		return versionName;
	}

	/**
	 * getApiVersion:获取API版本号
	 */
	public static final String getApiVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo mApplicationInfo;
		try {
			mApplicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The value is read with getInt, which gives 0 for a missing key, so "0" is non-empty
			// and returned; the warning is reached only when there is no meta-data bundle at all.
			String apiv = mApplicationInfo.metaData == null ? ""
					: "" + mApplicationInfo.metaData.getInt("KD_APIV");
			if (!TextUtils.isEmpty(apiv)) {
				return apiv;
			}
			LOGGER.warn("APIV not set , please check");
		} catch (NameNotFoundException e) {
			LOGGER.error("obtain app APIV error", e);
		}
		return "";
	}

	/**
	 * A null bundle, an empty value or a failed lookup gives the same placeholder getChannel
	 * starts from.
	 */
	private final static String getChannelFromManifest(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo mApplicationInfo;
		try {
			mApplicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String channel = mApplicationInfo.metaData == null ? null
					: mApplicationInfo.metaData.getString("KD_CHANNEL");
			if (!TextUtils.isEmpty(channel)) {
				return channel;
			}
		} catch (NameNotFoundException e) {
			LOGGER.error("obtain app channel error", e);
		}
		return "default_channel";
	}

	/**
	 * The permission is checked by package name through PackageManager rather than for the calling
	 * process.
	 */
	public static boolean hasPermission(Context context,String permission) {
		PackageManager pm = context.getPackageManager();
        if (PackageManager.PERMISSION_GRANTED == 
              pm.checkPermission(permission, context.getPackageName())) {
            return true;
        }
        return false;
    }

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
	'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5(String input) {
		// Null or empty input gives an empty string rather than a digest; other input is hashed
		// from its bytes in the platform default charset.
		return TextUtils.isEmpty(input) ? "" : md5(input.getBytes());
	}

	public static String md5(byte[] input) {
		String result = "";
		try {
			MessageDigest instance = MessageDigest
					.getInstance("MD5");
			instance.update(input);
			// Lower-case hex, two characters per byte, so an MD5 result has 32 characters; any
			// exception leaves the empty result.
			result = new String(toHexChars(instance.digest()));
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Splits each byte into high and low nibbles; masking with 0xF0 before the unsigned shift
	 * keeps sign extension out, e.g. byte 0xAB (-85) gives 'a' then 'b'.
	 */
	private static char[] toHexChars(final byte[] bytes) {
		final int size = bytes.length;
		char[] chars = new char[size << 1];
		int i = 0, b = 0;
		while (i < size) {
			chars[b++] = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
			chars[b++] = HEX_DIGITS[bytes[i] & 0x0F];
			i++;
		}
		return chars;
	}

	public static String md5OfFile(File file) {
		String result = "";
		try {
			// A null or missing file, or any read error, gives an empty string; the file is fed to
			// the digest in 1 KB chunks.
			if (file != null && file.exists()) {
				InputStream in = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int length = 0;
				MessageDigest messageDigest = MessageDigest
						.getInstance("MD5");
				while ((length = in.read(bytes)) > 0) {
					messageDigest.update(bytes, 0, length);
				}
				in.close();
				result = toHexString(messageDigest.digest());
			}
		} catch (Exception e) {
		}
		return result;
	}

	private static String toHexString(final byte[] input) {
		String result = "";
		if (input != null && input.length > 0) {
			StringBuilder authBuilder = new StringBuilder();
			// Formats exactly the first 16 bytes, the length of an MD5 digest; null or empty input
			// gives an empty string.
			for (int i = 0; i < 16; i++) {
				byte byteValue = input[i];
				authBuilder.append(HEX_DIGITS[(byteValue >>> 4) & 0x0F]);
				authBuilder.append(HEX_DIGITS[byteValue & 0x0F]);
			}
			result = authBuilder.toString();
		}
		return result;
	}

	/**
	 * Finds configId in the JSON object stored under type and returns its value as text via
	 * String.valueOf; a missing type, a missing key or a parse failure gives an empty string.
	 */
	public static String getAppConfig(Context context, String type,
			String configId) {
		String value = "";
		try {
			JSONObject appConfig = getAppConfigObject(context, type);
			if (appConfig!=null&&appConfig.has(configId)) {
				Object tempValue = appConfig.get(configId);
				if(tempValue!=null){
					value = String.valueOf(tempValue);
				}
			}
		} catch (Exception e) {
			LOGGER.error("failed to get config '" + configId + "'",e);
		}
		return value;
	}

	/**
	 * Here configId is the type key passed by getAppConfig: it selects a nested object from the
	 * whole configuration string under "appconfig". Returns null when that string is empty, the
	 * key is absent or JSON null, the value is not an object, or parsing fails.
	 */
	private static JSONObject getAppConfigObject(Context context,
			String configId) {
		try {
			SharedPreferences preferences = context
					.getSharedPreferences("fenvolin",
							Context.MODE_PRIVATE);
			String appConfig = preferences.getString("appconfig", "");
			if (!TextUtils.isEmpty(appConfig)) {
				JSONObject jsonObject = new JSONObject(appConfig);
				if (!jsonObject.isNull(configId)) {
					return jsonObject.getJSONObject(configId);
				}
			}
		} catch (Exception e) {
			LOGGER.error("failed to get config '" + configId + "'",e);
		}
		return null;
	}

	static Logger2 getLogger() {
		return LOGGER;
	}
}
