/*
 * Decodes, transforms and saves Android bitmaps. decodeSampled and getAspectRatio first read only
 * the image bounds, so large files are not fully decoded. rotateAndScale and scale build one
 * Matrix and apply it through Bitmap.createBitmap. The EXIF helpers turn a photo's orientation tag
 * into degrees suited to rotateAndScale. saveBitmap writes a JPEG to external storage, posts a
 * toast through UiUtils and asks the media scanner to index the file.
 */
package com.fenvolin.lib.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.internal.util.Predicate;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class BitmapUtils {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static byte[] bitmapToPngBytes(Bitmap bitmap, int quality) {
		if(bitmap == null) {
			return null;
		}
		byte[] result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the platform ignores the quality argument here and output size
		// depends only on the pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
		result = baos.toByteArray();
		return result;
	}
	
	/**
	 * 按指定的显示宽度采样解码图片
	 */
	public static Bitmap decodeSampled(String filePath,int showWidth){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
	 
		BitmapFactory.decodeFile(filePath, options);
		// The sampling factor is the integer ratio of real width to target width, never below 1. A
		// 4000 px wide file with showWidth 1000 gives 4, so about 1000 px is decoded. The decoder
		// rounds other values down to a power of two, so a ratio of 3 acts as 2.
		options.inSampleSize = Math.max(1, (int)(options.outWidth / (float)showWidth));
		options.inJustDecodeBounds = false;
	 
		return BitmapFactory.decodeFile(filePath, options);
	 
	}
	
	/**
	 * 旋转图片，并且根据指定的宽度进行等比缩放
	 */
	public static Bitmap rotateAndScale(Bitmap bitmap,int totalWidth,int rotateAngele, boolean isFrontCamera){
		if(bitmap == null){
			return null;
		}
		Matrix matrix = new Matrix();
		// Front-camera frames are rotated the opposite way by negating the angle.
		matrix.postRotate(isFrontCamera ? rotateAngele * -1 : rotateAngele);
		if(bitmap.getWidth() > totalWidth){
			// Both factors reduce to totalWidth / width, so scaling is uniform. For 2000x1500 with
			// totalWidth 1000, (1500*1000/2000)/1500 = 0.5 on both axes, giving 1000x750. Narrower
			// bitmaps are only rotated, never enlarged.
			float scaleHeight =((float)bitmap.getHeight()*(float)totalWidth / (float)bitmap.getWidth())/(float)bitmap.getHeight();
			matrix.postScale((float)totalWidth/(float)bitmap.getWidth(), scaleHeight);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * 根据指定的宽度进行等比缩放
	 */
	public static Bitmap scale(Bitmap bitmap,int totalWidth){
		if(bitmap == null){
			return null;
		}
		Matrix matrix = new Matrix();
		if(bitmap.getWidth() > totalWidth){
			float scaleHeight =((float)bitmap.getHeight()*(float)totalWidth / (float)bitmap.getWidth())/(float)bitmap.getHeight();
			matrix.postScale((float)totalWidth/(float)bitmap.getWidth(), scaleHeight);
		}
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	public static int getExifRotation(String path){
		int orientation = readExifOrientation(path);
		return orientationToDegrees(orientation);
	}
	
	/**
	 * Only codes 6, 3 and 8 yield a rotation. Every other value, including the 0 that
	 * readExifOrientation returns on failure, means no rotation.
	 */
	public static int orientationToDegrees(int orientation){
		switch (orientation) {
		case 6:
			return 90;
		case 3:
			return 180;
		case 8:
			return 270;
		default:
			return 0;
		}
	}
	
	/**
	 * 读取照片的EXIF方向值，读取失败时返回0
	 */
	public static int readExifOrientation(String exifPath)
    {
        int orientation = 0;
        // Read correct EXIF metadata
        try
        {
            ExifInterface exif = new ExifInterface(exifPath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
 
 
        return orientation;
    }
	
	/**
	 * 获取图片高与宽的比例
	 * @param path 可以是本地路径，也可以是图片的网络地址
	 */
	public static double getAspectRatio(String path){
		if(TextUtils.isEmpty(path)){
			return 0;
		}
		float aspectRatio = 0;
		try {
			// URLs take the ratio only from the "h" and "w" query parameters, so "?w=400&h=600"
			// gives 1.5. A non-numeric value lands in the catch and leaves 0.
			if(path.startsWith("http")){
				Map<String,String> queryMap = QueryParser.parseQuery(path);
				if(queryMap != null && queryMap.size() != 0 && queryMap.containsKey("w") && queryMap.containsKey("h")){
					aspectRatio = 1.0f * Integer.parseInt(queryMap.get("h")) / Integer.parseInt(queryMap.get("w"));
				}else{
					aspectRatio = 0;
				}
			}else{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
			 
				BitmapFactory.decodeFile(path, options);
				aspectRatio = 1.0f * options.outHeight / options.outWidth;
			}
		}catch (Exception e) {
		}
		return aspectRatio;
	}
	
	public static boolean saveBitmap(final Context context,Bitmap bitmap,String path,String fileName){
		if(bitmap == null || !Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())){
			return false;
		}
		boolean result = false;
		BufferedOutputStream bos = null;
		try {
			if(TextUtils.isEmpty(path)){
				// An empty path falls back to a fixed folder under the external storage root, and
				// an empty name falls back to a millisecond timestamp with a .jpg extension.
				path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"fenvolin_imgs";
			}
			if(TextUtils.isEmpty(fileName)){
				fileName = System.currentTimeMillis() + ".jpg";
			}
			File pathFile = new File(path);
			if(!pathFile.exists()){
				pathFile.mkdirs();
			}
			final String filePath;
			if(path.endsWith(File.separator)){
				filePath = path + fileName;
			}else{
				filePath = path + File.separator + fileName;
			}
			File tmp = new File(filePath);
			if(!tmp.exists()){
				tmp.createNewFile();
			}
			bos = new BufferedOutputStream(new FileOutputStream(tmp));
			// The image is always written as JPEG at quality 100, whatever extension fileName
			// carries.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			// The toast is posted to the main thread so saveBitmap can run on a worker thread.
			UiUtils.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(context, "图片已保存至" + filePath, Toast.LENGTH_LONG).show();
				}
			});
			if(tmp.exists()){
				Uri uri = Uri.fromFile(tmp);
				// Broadcasting the file URI makes the media scanner add the image to the gallery.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			}
			result = true;
		}catch (Exception e) {
		}catch (Error e) {
		}finally {
			if(bos != null){
				try {
					bos.close();
				} catch (Exception e2) {
				}
			}
		}
		return result;
	}
}
