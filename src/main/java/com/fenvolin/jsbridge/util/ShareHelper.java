/*
 * Shows a share sheet for a web request and forwards the share outcome to a ShareListener.
 * showShareDialog stores the listener statically, then validates and fills title, content, cmd and
 * url from the params. It then shows a dialog with five platform items. Picking one calls shareTo,
 * which hands the stored fields to ShareLauncher along with the static shareCallback. The fields
 * live on the singleton, so a newer request overwrites them before an older dialog shares.
 */
package com.fenvolin.jsbridge.util;

import android.content.Context;
import android.text.TextUtils;

import com.qualator.share.ShareLauncher;
import com.qualator.share.view.OnShareClickListener;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareHelper {

	/**
	 * Double-checked lazy singleton; volatile makes the fully built instance visible to other
	 * threads.
	 */
	public static volatile ShareHelper instance;

	public String title;

	public String content;

	public String cmd;

	public String url;

	public static ShareListener listener;

	/**
	 * Holds the click listener given to the dialog, rebuilt on each showShareDialog call so it
	 * captures that call's context.
	 */
	public static OnShareClickListener shareDialog;

	public static ShareHelper getInstance() {
		if (instance == null) {
			synchronized (ShareHelper.class) {
				if (instance == null) {
					instance = new ShareHelper();
				}
			}
		}
		return instance;
	}

	public void showShareDialog(final Context context, JSONObject params, ShareListener listener) {

		ShareHelper.listener = listener;
		shareDialog = new OnShareClickListener() {
			@Override
			public void onShareSelected(int platformType) {
				shareTo(context, platformType);
			}
		};

		if (!parseParams(params)) {
			// Invalid params report DATA_ERROR and no dialog is shown.
			ShareHelper.listener.onError("DATA_ERROR");
		} else {
			List <ShareItem> shareSheets = new ArrayList<ShareItem>();
			// The platform type passed to getItem is what the dialog later hands to
			// onShareSelected and then to shareTo.
			shareSheets.add(ShareDialog.getItem(4));
			shareSheets.add(ShareDialog.getItem(5));
			shareSheets.add(ShareDialog.getItem(2));
			shareSheets.add(ShareDialog.getItem(3));
			shareSheets.add(ShareDialog.getItem(1));

			ShareItem[] shareItems = shareSheets.toArray(new ShareItem[shareSheets.size()]);
			ShareDialog dialog = new ShareDialog(context, shareItems, shareDialog, 3);
			dialog.show();
		}
	}

	final void shareTo(Context context, int platformType) {
		// The callback is set again before every share, and it reads the static listener, so
		// results reach the most recent listener.
		ShareLauncher.withListener(shareCallback);
		ShareLauncher.share(context, title, content, url, cmd, platformType);
	}

	public boolean parseParams(JSONObject params) {

		// optString returns "" for a missing key, so none of these fields is ever null.
		title = params.optString("title");
		content = params.optString("content");
		cmd = params.optString("cmd");
		url = params.optString("url");

		if (isAllEmpty(title, content, cmd, url)) {
			return false;
		}

		// Empty title, content and cmd become a single space, while url stays empty. Example:
		// {"url":"u"} gives title " ", content " ", cmd " ", url "u".
		if (TextUtils.isEmpty(title)) {
			title = " ";
		}
		if (TextUtils.isEmpty(content)) {
			content = " ";
		}
		if (TextUtils.isEmpty(cmd)) {
			cmd = " ";
		}
		return true;
	}

    private boolean isAllEmpty(String title, String content, String cmd, String url) {
        // Params fail only when all four are empty; any one non-empty field is enough.
        if (TextUtils.isEmpty(cmd)) {
            return TextUtils.isEmpty(title) && TextUtils.isEmpty(content)
            		&& TextUtils.isEmpty(url);
        }
        return false;
    }

    /**
     * Shared by all shares and reads the static listener at call time. onResponse and onComplete
     * report success, and onException and onError report the error message. Start, cancel and sent
     * events notify nobody.
     */
    public static com.qualator.share.interfaces.ShareListener shareCallback = new com.qualator.share.interfaces.ShareListener() {

        @Override
        public void onStart() {

        }

		@Override
		public void onResponse(Object response) {
			if (listener != null) {
				listener.onSuccess();
			}
		}

		@Override
		public void onException(com.tencent.tauth.UiError error) {
			if (listener != null) {
				listener.onError(error.errorMessage);
			}
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(com.tencent.tauth.UiError error) {
            if (listener != null) {
                listener.onError(error.errorMessage);
            }
		}

		@Override
		public boolean onWechatSent(boolean isSent) {
			return false;
		}

		@Override
		public boolean onWeiboSent(boolean isSent) {
			return false;
		}

		@Override
		public void onComplete(Object response) {
			if (listener != null) {
				listener.onSuccess();
			}
		}
	};
}
