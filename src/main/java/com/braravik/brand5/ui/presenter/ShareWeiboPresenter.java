/*
 * Drives a share screen that posts the user's text and an image to the server for one of two share
 * types, then reacts to the reply. init reads the share type from the launching Intent and the
 * image from the static ShareAuth.currentParams, so it must run before onStart, which picks the
 * heading text and the image the view shows. shareText checks the text, tags the URL and calls
 * postShare. Its callback routes to notifySuccess or notifyFailure, and success also builds a
 * result-page link in openShareResult. ShareAuth.currentParams is shared state that several
 * methods here read and change.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.share.ShareInfo;
import com.braravik.brand5.ui.view.StartPageView;
import com.braravik.brand5.utils.ImageNameUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.StorageUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.Map;

public class ShareWeiboPresenter extends BasePresenter<StartPageView> {
    
    /**
     * Upper bound, in chars, checked by shareText: 70 characters pass and 71 are rejected with a
     * toast.
     */
    final private int maxTextLength = 70;
    
	private Context context;
	private Intent intent;
	private Logger2 logger = LogHolder.getLogger();
	private String shareType = "Qzone_type";
	private int width,height;
	String startText = "";
	String imageUrl = "";
	int imageResId = -1;

	// never runs; only keeps a reference to Predicate
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ShareWeiboPresenter(Context context, Intent intent) {
		// Keeps the application context rather than the caller's context; it is used for
		// resources, storage, system services and API calls.
		this.context = context.getApplicationContext();
		this.intent = intent;
	}

	@Override
	public void init() {
		super.init();
		// Overwrites the default value. Only onStart reads this field, comparing it
		// case-insensitively with "Qzone_type" and "weibo_type".
		shareType = intent.getExtras().getString("shareType");
		imageUrl = ShareAuth.currentParams.imageStr;
		imageResId = ShareAuth.currentParams.imageId;

		// Both sides read the same dimension, so the requested image is square. For example,
		// 40.7px truncates to 40 and the suffix "40x40" is passed on.
		height = (int) context.getResources().getDimension(R.dimen.app_index_gap_size);
		width = (int) context.getResources().getDimension(R.dimen.app_index_gap_size);
		imageUrl = ImageNameUtil.replaceImageSizeSuffix(imageUrl,
				width + "x" + height);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A share type other than the two known values leaves startText as it was, which starts
		// out empty.
		if (shareType.equalsIgnoreCase("Qzone_type")) {
			startText = "分享到QQ";
		} else if (shareType.equalsIgnoreCase("weibo_type")) {
			startText = "分享到新浪微博";
		}
		
		StartPageView view = getView();
		if (view != null) {
			// A resource id takes priority over the URL, and the default image is shown only when
			// neither applies.
			if (imageResId != 0) {
				view.showImgWithId(imageResId);
			} else if (!TextUtils.isEmpty(imageUrl)) {
				view.showImgWithUrl(imageUrl);
			} else {
				view.showDefaultImg();
			}
			view.setStartText(startText);
		}
	}
	/**
	 * 发布分享到分享平台的函数
	 */
	public String postShare(final int requestCode,
			Map<String, String> params) {

		// Returns whatever ShopApi.shareProduct returns. The reply arrives later through the
		// callback, carrying requestCode so both outcome paths know which request finished.
		return ShopApi.shareProduct(context,
				new ResponseCallback<String>() {
					@Override
					public void onSuccess(String t) {
						dispatchSuccess(requestCode, t);
					}

					@Override
					public void onFailure(ErrorInfo error) {
						dispatchFailure(requestCode, error);
					}

				}, params);
	}
	
	/**
	 * @description:加wfr标志
	 * @param shareInfo
	 */
	public ShareInfo appendReferTag(ShareInfo shareInfo) {
		
		// A null or empty URL is returned unchanged.
		if (!TextUtils.isEmpty(shareInfo.url)) {
			// Makes sure another query parameter can follow: adds '?' when the URL has no query,
			// otherwise adds '&' unless one is already last.
			if (shareInfo.url.indexOf('?') == -1) {
				shareInfo.url += "?";
			} else if (!shareInfo.url.endsWith("&")) {
				shareInfo.url += "&";
			}
			// An existing wfr parameter is kept. Otherwise the tag depends on shareInfo.index, and
			// indexes other than 1, 2, 3 and 5 add no tag, leaving only the separator.
			if (!shareInfo.url.contains("wfr=")) {
				switch (shareInfo.index) {
				case 1:
					shareInfo.url += "&wfr=zqmK9b0z";
					break;
				case 2:
					shareInfo.url += "&wfr=eCq4bmne";
					break;
				case 3:
					shareInfo.url += "&wfr=WPT51bbC";
					break;
				case 5:
					shareInfo.url += "&wfr=GDeWnanO";
					break;
				}
			}
		}
		// The same object is changed and returned, so anyone holding ShareAuth.currentParams sees
		// the new URL.
		return shareInfo;
	}
	
	public void openShareResult(ShareInfo shareInfo) {
		// Only fromJump value 2 opens a result page; any other value just sets dismissOnShare.
		if (shareInfo.fromJump == 2) {
			if (!TextUtils.isEmpty(shareInfo.url)) {
				String url = shareInfo.url;
				if (!shareInfo.url.endsWith("&")) {
					if (!url.contains("?")) {
						url += "?";
					} else if (!url.endsWith("?")) {
						url += "&";
					}
				}
				// Adds the platform, the stored nick name and the stored token for the matching
				// type. Other types leave only the separator. This compare is case-sensitive,
				// unlike the one in onStart.
				if (shareInfo.shareType.equals("Qzone_type")) {
					url += "platform=qq";
					url += "&name=";
					url += StorageUtils.getString3(context, "QzoneNickName");
					url += "&token=";
					url += StorageUtils.getString3(context, "QzoneToken");
				} else if (shareInfo.shareType.equals("weibo_type")) {
					url += "platform=sina";
					url += "&name=";
					url += StorageUtils.getString3(context, "WeiboNickName");
					url += "&token=";
					url += StorageUtils.getString3(context, "WeiboToken");
				}
				// Hands the built URL to a jump executor, with the type and fromType codes passed
				// as they stand.
				JumpInfo jumpInfo = new JumpInfo();
				jumpInfo.type = 7;
				jumpInfo.fromType = 2;
				jumpInfo.title = "分享成功";
				jumpInfo.url = url;
				JumpExecutorFactory.createExecutor(context,
						jumpInfo).execute();
			}
		} else {
			shareInfo.dismissOnShare = true;
		}
	}
	
	private void dispatchSuccess(int requestCode, Object result) {
		notifySuccess(requestCode, result);
	}

	private void notifySuccess(int requestCode, Object result) {
		StartPageView view = getView();
		if (view != null) {
			view.onSuccess(requestCode, result);
		}
		// Runs after the view is told, and runs even when no view is attached, always on the
		// shared currentParams.
		openShareResult(ShareAuth.currentParams);
	}

	private void dispatchFailure(int requestCode, ErrorInfo error) {
		notifyFailure(requestCode, error);
	}

	private void notifyFailure(int requestCode, ErrorInfo error) {
		StartPageView view = getView();
		if (view != null) {
			view.onFail(requestCode, error);
			// Each branch checks error for null. Code -31 also restarts login and closes the
			// screen; a null error or an unlisted code gets the generic failure toast.
			if (error != null && error.getErrorCode() == -31) {
				view.showToast("账号密码过期，请重新登录");
				ShareAuth.startLogin();
				view.finishActivity();
			} else if (error != null && error.getErrorCode() == -32) {
				view.showToast("分享失败，请稍后重试！");
			} else if (error != null && error.getErrorCode() == -36) {
				view.showToast("分享太频繁，请稍后重试！");
			} else {
				view.showToast("分享失败，请稍后重试！");
			}
		}
	}
	/**
	 * 从新登录
	 */
	public void onMenuItemChangeAccountPressed() {
		// Any failure while starting login or closing the view is logged and swallowed, so this
		// menu action does not throw.
		try{
		    ShareAuth.startLogin();
			StartPageView view = getView();
			if (view != null) {
				view.finishActivity();
			}
		} catch  (Exception ex) {
			logger.error(Log.getStackTraceString(ex));
		}  catch (Throwable ex) {
			logger.error(Log.getStackTraceString(ex));
		}
		
	}
	/**
	 * 接受要分享的内容并发布分享
	 */
	public void shareText(String content) {
		ShareInfo shareInfo = ShareAuth.currentParams;
		// Without current params nothing happens. The content is stored before it is checked, so
		// rejected text still stays on currentParams.
		if (null != shareInfo) {
			shareInfo.content = content;
			StartPageView view = getView();
			// The empty and length checks run only when a view is attached; with no view the share
			// is posted without them.
			if (view != null) {
				if (TextUtils.isEmpty(shareInfo.content)) {
					view.showToast("分享内容不能为空！");
					return;
				} else if (shareInfo.content.length() > maxTextLength) {
					view.showToast("分享内容太长了，请修改！");
					return;
				}
				
				view.showLoading();
			}
			shareInfo = appendReferTag(shareInfo);
			logger.debug("share to weibo, shareInfo=" + shareInfo);
			boolean isQzone = shareInfo.shareType
					.equalsIgnoreCase("Qzone_type");
			boolean isWeibo = shareInfo.shareType
					.equalsIgnoreCase("weibo_type");
			// Only the two known types post. The thirdplatform parameter is added once, as qq or
			// sina, through putParamIf, and request code 1 is what the callback reports back to
			// the view.
			if (isQzone || isWeibo) {
				postShare(1, clearParams()
						.putParam("kdtoken", shareInfo.token)
						.putParam("id", shareInfo.id)
						.putParam("title", shareInfo.channel)
						.putParam("content", shareInfo.content)
						.putParam("type", shareInfo.type)
						.putParam("imgUrl", shareInfo.imageStr)
						.putParam("url", shareInfo.url)
						// 分享到qq 和微博 添加参数
						.putParamIf("thirdplatform", "qq", isQzone)
						.putParamIf("thirdplatform", "sina", isWeibo)
						.getParams()
				);
				
				// Hides the soft keyboard, and is only reached when a post was sent.
				InputMethodManager inputMethodManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
}
