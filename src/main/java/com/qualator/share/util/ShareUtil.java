/*
 * Static helpers for the share module: init records the platform app ids, picks appName from the
 * given id and saves the share image under that name, while the other methods check connectivity,
 * build the module's toast, resize and compress bitmaps, copy to the clipboard, write and read
 * files and tidy share URLs. The static appName is shared state: it names the saved image file and
 * decides where makeToast places its toast, staying "wdbuyer" until init changes it.
 */
package com.qualator.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.DensityUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.qualator.share.R;
import com.qualator.share.interfaces.FinishCallback;
import com.qualator.share.interfaces.ShareListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ShareUtil {

	private static volatile Context appContext = null;
	
	private static boolean active = true;
	
	public static String qqAppId = "";
	public static String appId = "";
	public static String weiboAppKey = "";
	public static final boolean enabled = Boolean.parseBoolean("true");
	public static FinishCallback finishCallback;

	public static ShareListener shareListener;
	
	public static String appName = "wdbuyer";

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	//初始化
	public static void init(Context context, BitmapDrawable bitmapDrawable, String qqId, String id, String weiboKey) {
		appContext = context.getApplicationContext();
		// selectAppName must run before saveShareImage, because the image file is named after
		// appName.
		selectAppName(id);
		saveShareImage(bitmapDrawable);
		qqAppId = qqId;
		appId = id;
		weiboAppKey = weiboKey;
	}
	
	/**
	 * The id must match one of three known ids exactly; any other value, null included, falls back
	 * to "wdbuyer".
	 */
	private static void selectAppName(String id){
		if (TextUtils.equals("<WX_APP_ID_FENVOLIN>",id)) {
			appName = "fenvolin";
		}else if (TextUtils.equals("<WX_APP_ID_BANJIA>",id)) {
			appName = "banjia";
		}else if (TextUtils.equals("<WX_APP_ID_GLOBAL>", id)){
			appName = "global";
		}else{
			appName = "wdbuyer";
		}

	}
	
	
	/**
	 * True only when the context is non-null and the ConnectivityManager reports an active
	 * network; a null context gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {

		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null
					&& cm.getActiveNetworkInfo() != null) {
				return true;
			}
		}

		

		return false;
	}

	public static String shareDirName = "wdb_share";

	public static String idKey = "id";
	public static String fromKey = "from";
	public static String channelKey = "channel";

	public static String qqChannel = "qq";
	public static String qzoneChannel = "kongjian";
	public static String wxChannel = "wx";
	public static String momentsChannel = "pengyouquan";
	public static String weiboChannel = "weibo";
	private static final Logger2 logger = LoggerFactory.getLogger("ShareUtil");
	public static String networkErrorText = "网络中断啦";

	public static Toast makeToast(Context context, String msg, int length) {

		Toast toast=new Toast(context);
		View v= LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		TextView textView= (TextView)v.findViewById(R.id.wording);
		textView.setText(msg);
		toast.setView(v);
		toast.setDuration(length);
		// The "wdbuyer" app centres the toast; every other app pins it to the bottom, raised by
		// 100dp converted to pixels.
		if (appName.equals("wdbuyer")) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}else {
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dpToPx(context, 100.0F));
		}
		return toast;

	}



	/**
	 * Keeps the aspect ratio and never enlarges: a 1000x500 image with width 500 becomes 500x250,
	 * while an image already 500 wide or narrower is returned as the same instance.
	 */
	public static Bitmap scaleBitmap(Bitmap image, int width) {
		Bitmap result = image;
		if (image.getWidth() > width) {
			int height = image.getHeight() * width / image.getWidth();

			result = Bitmap.createScaledBitmap(image, width, height, true);
		}

		return result;
	}
	
	/**
	 * A null bitmap gives null; PNG is lossless, so the quality of 100 has no effect.
	 */
	public static byte[] toPngBytes(Bitmap bitmap) {
		if (bitmap == null){
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
		
	}
	/**
	 * Tries quality 90 first, then steps down 80, 70, ... 0 until the result fits size_in_kb;
	 * after quality 0 the last output is returned even if still too large.
	 */
	public static byte[] compressJpeg(Bitmap bitmap, double size_in_kb) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 90;
		
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

		int re_quality = 80;
		// Sizes are compared in whole KB by integer division, so 100.9 KB counts as 100 and passes
		// a limit of 100.
		while (baos.toByteArray().length / 1024 > (size_in_kb) && re_quality >= 0) {
			baos.reset();

			bitmap.compress(Bitmap.CompressFormat.JPEG, re_quality, baos);
			
			re_quality = re_quality - 10;
		}
		return baos.toByteArray();
	}
	public static void copyToClipboard(Context context, String text) {
		if (!TextUtils.isEmpty(text)) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
			// A duration of 0 is Toast.LENGTH_SHORT.
			ShareUtil.makeToast(context, "成功复制链接", 0).show();
		}
		
		
	}
    public static boolean writeFile(String dirpath, final String fileName, final byte[] data) {
		return writeFile(dirpath, fileName, data, false);
	}
	
	/**
	 * Returns true only when the bytes were written and flushed; an empty dir or file name returns
	 * false before touching the disk, and append false overwrites an existing file.
	 */
	public static boolean writeFile(String dirpath, final String fileName, final byte[] data, boolean append) {
		boolean result = false;
		FileOutputStream outputStream = null;
		if (TextUtils.isEmpty(dirpath) || TextUtils.isEmpty(fileName)) {
			logger.warn("can't save data to file，filename or dir is null，please check， dir[" + dirpath + "]-filename[" + fileName + "]");
			return result;
		}

		// The directory must exist before FileOutputStream opens the file; if creating it fails,
		// the open throws and is caught below.
		ensureDir(dirpath);
		
		try {
			File file = new File(dirpath, fileName);
			outputStream = new FileOutputStream(file, append);
			outputStream.write(data);
			outputStream.flush();
			result = true;
		} catch (Exception e) {
			logger.error("save data to file error", e);
		} finally {
			if (outputStream != null) {
				try {
					// Close errors are ignored because the result already reflects whether the
					// write succeeded.
					outputStream.close();
				} catch (Exception e2) {
				}
			}
		}
		
		return result;
	}

    public static void ensureDir(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

	}

	// Turns a lone '&' into '?' when the URL has no query separator yet
	public static String normalizeUrl(String url) {
		if (countOccurrences(url, "&") == 1 && countOccurrences(url, "?") == 0) {
			url = url.replace("&", "?");
		}

		return url;
	}
	

	/**
	 * Counts non-overlapping matches by cutting the haystack after each hit: "a&b&c" with "&"
	 * gives 2, "aaa" with "aa" gives 1.
	 */
	public static int countOccurrences(String haystack,
			String needle) {
		int count = 0;
		if (haystack.indexOf(needle) == -1) {
			return 0;
		}

		while (haystack.indexOf(needle) != -1) {
			count += 1;
			haystack = haystack
					.substring(haystack.indexOf(needle) + needle.length());

		}
		return count;
	}
	public static void saveShareImage(BitmapDrawable bitmapDrawable) {
		// Writes the drawable's bitmap as PNG into the "shareModule" folder under the share root,
		// using appName as the file name.
		writeFile(ShareDirectory.getRootDir()+File.separator+"shareModule",appName, ShareDirectory.toPngBytes(bitmapDrawable.getBitmap()));
	}
	/**
	 * Returns null when the file is missing, cannot be decoded or any exception is thrown.
	 */
	public static Bitmap loadBitmap(String rootPath,String imagePath){
		Bitmap bitmap = null;
		try {
			File imageFile = new File(rootPath, imagePath);
			if (imageFile.exists()) {
				bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			}
		} catch (Exception e){

		}
		return bitmap;
	}
	
}
