/*
 * Routes prompt() messages from the page into native code and serves the page's file-upload
 * requests. Messages starting with hybrid go to JsCallJava, and its result becomes the prompt's
 * value. Messages starting with kdbridge go to JsBridge, and every routed message is logged as an
 * analytics event. For uploads, the WebView's callback is stored and a camera/gallery dialog is
 * shown. The chosen intent is launched directly or through a JsBridgeManager hook. The host
 * activity must forward onActivityResult, which turns the picture into a Uri and answers the
 * stored callback through callBack. The fields isShown, compressPath, imagePaths and cameraUri
 * carry state between those steps.
 */
package com.fenvolin.jsbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenvolin.jsbridge.util.ImageUtils;
import com.fenvolin.jsbridge.view.PageProgressListener;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.qualator.lib.jsbridge.core.JsBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * webview辅助类
 */

public class InjectedChromeClient extends WebChromeClient {

	private final String TAG = "InjectedChromeClient";

	/**
	 * Request codes passed to startActivityForResult or to the manager hooks, and matched again in
	 * onActivityResult.
	 */
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	private Context mContext;


	public static final int FILE_CHOOSER_RESULT_CODE = 1;

	private final List<String> mDeviceBlackList = new ArrayList<>();    //不支持上传图片功能的机型

	/*页面加载进度监听*/
	private PageProgressListener mOnProgressChangeListener;
	private long mStartTime;
	/**
	 * One instance per client, so its scanned method table is reused across prompts.
	 */
	private JsCallJava mJsCallJava = new JsCallJava();

	public InjectedChromeClient(Context context) {
		mContext = context;
		// Models are compared by exact string equality against Build.MODEL in isInBlackList.
		mDeviceBlackList.add("SM705");
	}

	public PageProgressListener getOnProgressChangeListener() {
		return mOnProgressChangeListener;
	}

	public void setOnProgressChangeListener(PageProgressListener listener) {
		this.mOnProgressChangeListener = listener;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (mOnProgressChangeListener != null) {
			mOnProgressChangeListener.onProgressChanged(view, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
							  String defaultValue, final JsPromptResult result) {
		// Returning true tells the WebView the prompt was handled, so no dialog appears. Returning
		// false for any other message leaves the default prompt behaviour.
		if(!TextUtils.isEmpty(message)){
			//JSBridge协议
			if (message.startsWith("hybrid")) {
				reportUtEvent(message);
				String jsResult = mJsCallJava.handleJsCall(view, message);
				result.confirm(jsResult);
				result.cancel();
				return true;
			}else if (message.startsWith("kdbridge")) {
				reportUtEvent(message);
				JsBridge.getInstance().dispatch(message);
				// Only cancel is called here, so the page's prompt() gets no value for kdbridge
				// messages.
				result.cancel();
				return true;
			}
		}
		return false;
	}

	/**
	 * 统计JsApi接口入口
	 */
	private void reportUtEvent(String message) {
		TrackEventBuilder builder = new TrackEventBuilder();
		// Every bridge call is reported under event id 4007, with the whole prompt message as the
		// event name.
		builder.setEventId(4007);
		builder.setEventName(message);
		WDUT.commitEvent(builder);
	}


	/**
	 * 上传事件处理
	 *
	 * 文件选择
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
		// While a legacy upload is pending, a further request does nothing and its callback is not
		// answered.
		if (mUploadMessage == null) {
			mUploadMessage = uploadFile;
			selectImage();
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile) {
		openFileChooser(uploadFile, "");
	}

	/**
	 * 文件选择
	 */
	@Override
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
		openFileChooser(uploadFile, acceptType);
	}

	/**
	 * 文件选择
	 */
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// A null callback leaves any earlier stored callback in place.
		if (filePathCallback != null) {
			mUploadCallbacks = filePathCallback;
		}
		mFileChooserParams = fileChooserParams;
		selectImage();
		// Returning true means this client will answer filePathCallback later, through callBack.
		return true;
	}

	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbacks;
	private WebChromeClient.FileChooserParams mFileChooserParams;

	/*
		检测sd卡是否可用
	 */
	public final boolean checkSDcard() {
		boolean isCardReady = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!isCardReady) {
			Toast.makeText(mContext, R.string.js_check_sd, Toast.LENGTH_SHORT).show();
		}
		return isCardReady;
	}

	/*
         判断当前设备是否支持上传图片
     */
	private boolean isInBlackList() {
		boolean isInBlacklist = false;
		for (String device : mDeviceBlackList) {
			if (TextUtils.equals(android.os.Build.MODEL, device)) {
				isInBlacklist = true;
				break;
			}
		}
		return isInBlacklist;
	}

	private AlertDialog mAlertDialog;

	protected final void selectImage() {
		// Returns without calling callBack, so a stored upload callback stays pending.
		if (!checkSDcard())
			return;
	 if (isInBlackList()) {
		 Toast.makeText(mContext, mContext.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		 // The page gets a null result straight away instead of a dialog.
		 callBack(null);
	 } else {

		final String[] items = new String[]{mContext.getString(R.string.js_camera), mContext.getString(R.string.js_gallery)};
		mAlertDialog = new AlertDialog.Builder(mContext)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						switch (whichButton){
							case 0://camera
								openCamera();
								break;
							case 1://album
								chosePic();
								break;
						}
						// Tapping an item also dismisses the dialog, so this flag tells the
						// dismiss listener not to send a null result. onActivityResult resets it.
						isShown = true;
						// compressPath becomes <external storage>/kd_temp/compress.jpg. It is set
						// after the intent is launched and read only when the result comes back.
						compressPath = Environment.getExternalStorageDirectory().getPath()+ File.separator+"kd_temp";
						File file=new File(compressPath);
						file.mkdir();
						compressPath =compressPath + File.separator+"compress.jpg";
					}
				}).show();
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(!isShown){
					// Dismissing without a choice (back key or outside tap) answers the page with
					// no file.
					callBack(null);
				}
			}
		});
	 }
	}
	boolean isShown;
	String compressPath = "";

	/*
		图片上传默认回调
	 */
	final void callBack(Uri uri) {
		// Both callback styles are answered and then cleared, so each stored callback receives at
		// most one value.
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
		}
		if (mUploadCallbacks != null) {
			if (uri == null) {
				// With no picture, the new-style callback gets null rather than an empty array.
				mUploadCallbacks.onReceiveValue(null);
			} else {
				mUploadCallbacks.onReceiveValue(new Uri[]{uri});
			}
			mUploadCallbacks = null;
		}
	}

	Uri cameraUri;
	String imagePaths;

	/*
	打开相机
 */
	final void openCamera() {

		// Each shot gets a fresh name from the current time in milliseconds, under external
		// storage in kd_temp.
		imagePaths = Environment.getExternalStorageDirectory()
				.getPath()+ "/kd_temp/" + System.currentTimeMillis() + ".jpg";
        /*
        确保文件夹路径存在
    */
		File vFile = new File(imagePaths);
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			// mkdir creates only the last directory level, which is enough here because external
			// storage itself exists when checkSDcard passed.
			vDirPath.mkdir();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}

		//chooseFromCamera
		cameraUri = Uri.fromFile(vFile);

		// If the app registered a login callback, it launches the camera with the same Uri and
		// REQ_CAMERA. Otherwise the intent is started here.
		if(JsBridgeManager.getInstance().getLoginCallback() != null) {
			JsBridgeManager.getInstance().getLoginCallback().openCamera(null, cameraUri, REQ_CAMERA);
		} else {
			// invoke openCamera
			openCamera(cameraUri);
		}

	}


	private void openCamera(Uri uri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// With a non-Activity context nothing is launched, so the stored upload callback stays
		// pending.
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(intent, REQ_CAMERA);
		}
	}

	private void afterOpenCamera() {
		File f = new File(imagePaths);
		// Registers the photo with the media store, then writes a compressed copy to compressPath.
		// onActivityResult still delivers cameraUri, which points at the uncompressed file.
		if (f != null && f.exists()) {
			addImageGallery(f);

			/**
			 *压缩图片
			 */
			ImageUtils.compressImage(f.getPath(), compressPath);
		}
	}

	/**
	 * 解决拍照后在相册中找不到的问题
	 */
	private void addImageGallery(File file) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// Inserting a row with the file path lets gallery apps list the new photo; any
				// failure is only printed.
				mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
		相册选图
	 */
	final void chosePic() {
		// Removes the compressed copy from an earlier pick before a new one is made.
		ImageUtils.deleteFile(compressPath);

		if (JsBridgeManager.getInstance().getSessionLogger() != null) {
			JsBridgeManager.getInstance().getSessionLogger().openGallery(null, REQ_CHOOSE);
		} else { // invoke openGallery
			openGallery();
		}
	}

	/**
	 * 打开相册
	 */
	private void openGallery() {
		Intent galleryIntent;
		// API 23 and up, and 19 and below, use ACTION_GET_CONTENT. Only API 20 to 22 (above
		// KITKAT, which is 19, and below M, which is 23) use ACTION_OPEN_DOCUMENT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		} else {
			galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		}
		galleryIntent.setType("image/*");
		Intent chooserIntent = Intent.createChooser(galleryIntent, null);
		if (mContext instanceof Activity) {
			((Activity) mContext).startActivityForResult(chooserIntent, REQ_CHOOSE);
		}
	}

	/**
	 * 相册返回后校验文件可用性
	 */
	private Uri afterChosePic(Intent data) {
		Uri uri = null;
		if (data != null && data.getData() != null) {
			String imagePath = null;
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = null;
			Uri fileUri = data.getData();
			if (fileUri != null) {
				String scheme = fileUri.toString();
				if (!TextUtils.isEmpty(scheme) && scheme.startsWith("file")) {//file开头的路径
					String path = Uri.decode(scheme);
					if (!TextUtils.isEmpty(path)) {
						imagePath = path.replace("file://", "");
					}
				}
			}
			// With a non-Activity context, the method returns null.
			if (mContext instanceof Activity) {
				Activity activity = (Activity) mContext;
				if (Build.VERSION.SDK_INT < 19) {
					cursor = activity.getContentResolver().query(data.getData(),
							proj, null, null, null);
				} else if (Build.VERSION.SDK_INT >= 19) {
					// On API 19 and up, document URIs are resolved through their media id in
					// getCursor; other content URIs are queried as given.
					if (DocumentsContract.isDocumentUri(activity, fileUri)) {
						cursor = getCursor(proj, fileUri);
					} else {
						cursor = activity.getContentResolver().query(data.getData(),
								proj, null, null, null);
					}
				}
				if (TextUtils.isEmpty(imagePath)) {
					if (cursor == null) {
						Toast.makeText(mContext, R.string.js_check_file, Toast.LENGTH_SHORT).show();
						return null;
					}
					// Gives -1 if the provider has no _data column; no path is read then.
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column_index >= 0 && cursor.moveToFirst()) {
						imagePath = cursor.getString(column_index);
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
					}
				}
				// The path must end with an image extension. The file is then compressed into
				// compressPath, unless it already is that file, and the Uri of the resulting file
				// is returned.
				if (!TextUtils.isEmpty(imagePath) && isImage(imagePath)) {
					File imgFile = null;
					if (!TextUtils.equals(imagePath, compressPath)) {
						imgFile = ImageUtils.compressImage(imagePath, compressPath);
					} else {
						imgFile = new File(imagePath);
					}
					if (imgFile == null) {
						Toast.makeText(mContext, mContext.getString(R.string.not_support), Toast.LENGTH_SHORT).show();
					} else {
						uri = Uri.fromFile(imgFile);
					}
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.js_check_file), Toast.LENGTH_SHORT).show();
					Log.e(TAG, "upload file path:" + imagePath);
					try {
						if (cursor != null) {
							cursor.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return uri;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private Cursor getCursor(String[] proj, Uri fileUri) {
		Cursor cursor = null;
		try {
			// Media document ids have the form type:id, for example image:42. The part after the
			// colon is looked up as _id among external images. An id without a colon gives a null
			// cursor.
			String id = DocumentsContract.getDocumentId(fileUri);
			if (!TextUtils.isEmpty(id)) {
				String[] split = id.split(":");
				if (split != null && split.length > 1)
					cursor = mContext.getContentResolver().
							query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									proj, "_id=?", new String[]{split[1]}, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}


	private boolean isImage(String imagePath) {
		boolean isImage = false;
		if (!TextUtils.isEmpty(imagePath)) {
			// Matching is a case-insensitive suffix test without a dot, so photo.JPG passes, and
			// so does any name whose last letters are png.
			String[] formats = new String[]{"png", "jpg", "jpeg", "webp", "jpe"};
			String lowerCasePath = imagePath.toLowerCase();
			for (String format : formats) {
				if (lowerCasePath.endsWith(format)) {
					isImage = true;
					break;
				}
			}
		}
		return isImage;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		isShown = false;
		Uri uri = null;
		//resultCode不为RESULT_OK时回调空结果，并将上传回调置空
		if (resultCode == Activity.RESULT_OK) {
			// With no stored callback there is nothing to fill, so only callBack(null) runs.
			if (mUploadMessage != null || mUploadCallbacks != null) {
				if (requestCode == REQ_CAMERA) {
					afterOpenCamera();
					uri = cameraUri;
				} else if (requestCode == REQ_CHOOSE) {
					uri = afterChosePic(data);
				}
				// A request code other than REQ_CAMERA or REQ_CHOOSE leaves uri null, so the page
				// receives no file.
				callBack(uri);
			} else {
				callBack(null);
			}
		} else {
			callBack(null);
		}
	}


}
