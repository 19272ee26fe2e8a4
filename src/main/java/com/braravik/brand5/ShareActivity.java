/*
 * Lets a logged-in user edit and post a share to one of two platforms, chosen by the "shareType"
 * extra ("Qzone_type" or "weibo_type"). Text, picture and link come from the static
 * LoginStateHolder.session. A text watcher keeps the content under 140 encoded bytes and shows
 * half the byte count out of 70. The send button posts a ShareRequest through doRequest using a
 * message from the inherited mRequestHandler. onSuccess and onFail report the result; a success
 * may jump on to the session's url, and the screen then closes.
 */
package com.braravik.brand5;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braravik.brand5.api.ShareRequest;
import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.core.ImageLoader;
import com.braravik.brand5.jump.JumpHandler;
import com.braravik.brand5.jump.JumpTarget;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends BaseActivity {
	/** Request codes of the two shares. */
	private static final int SHARE_OPEN_QZONE = 1;
	private static final int SHARE_OPEN_WEIBO = 2;

	/**
	 * Overwritten by the extra in onCreate; the value also picks the button title and the request
	 * type.
	 */
	private String shareType = "Qzone_type";// 分享类型

	TextView titleView;
	String shareContent = "";

	/** 最大分享字节数 */
	private final int maxContentBytes = 140;

	RelativeLayout progressLayout;

	EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();// 获得传过来的参数
		shareType = bundle.getString("shareType");
		String url = LoginStateHolder.session.avatar;
		String sharetile = "";
		if (shareType.equalsIgnoreCase("Qzone_type")) {
			sharetile = "发送到QQ空间";
		} else if (shareType.equalsIgnoreCase("weibo_type")) {
			sharetile = "发送到新浪微博";
		}

		setContentView(R.layout.activity_share);

		findViewById(R.id.share_title_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.share_head_layout).setVisibility(View.GONE);
		findViewById(R.id.share_send_layout).setVisibility(View.GONE);
		findViewById(R.id.back_button).setOnClickListener(mBackListener);

		ImageView imageView = (ImageView) findViewById(R.id.share_image);
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.load("babysnap", url, imageView, R.drawable.chuan_icon_touxiang_bg);
		} else {
			imageView.setImageResource(R.drawable.share_icon_widget_bg);
		}

		Button cancel = (Button) findViewById(R.id.share_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		contentEdit = (EditText) findViewById(R.id.share_content);
		
		// Session text is preloaded only when it is under 140 bytes; longer text leaves the box
		// empty. This setText runs before the watcher is attached, because the watcher writes to
		// titleView, which is assigned only after the watcher is added.
		if(LoginStateHolder.session != null&& LoginStateHolder.session.content != null){
			if (LoginStateHolder.session.content.getBytes().length < maxContentBytes) {
				shareContent = LoginStateHolder.session.content;
			}
			contentEdit.setText(shareContent);
			contentEdit.setSelection(shareContent.length());
		}
		

		TextWatcher contentWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {

				// Half the encoded byte count, rounded up: "abc" is 3 bytes, so (3+1)/2 = 2 and
				// the counter shows "2/70".
				int current = (s.toString().getBytes().length + 1) / 2;
				titleView.setText(current + "/70");
				// Text reaching 140 bytes is rejected by restoring the last accepted content. That
				// setText fires this watcher again, which accepts the shorter text, so
				// shareContent stays under 140 bytes.
				if (s.toString().getBytes().length < maxContentBytes) {
					shareContent = s.toString();
				} else {
					contentEdit.setText(shareContent);
					contentEdit.setSelection(shareContent.length());
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		contentEdit.addTextChangedListener(contentWatcher);

		// 长度显示。
		titleView = (TextView) findViewById(R.id.share_title);
		// Initial counter for the preloaded text, computed the same way as in the watcher.
		int current = (shareContent.getBytes().length + 1) / 2;
		titleView.setText(current + "/70");

		Button success = (Button) findViewById(R.id.share_success);
		success.setVisibility(View.VISIBLE);
		success.setText(sharetile);
		success.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = contentEdit.getText().toString();
				// The title wraps the session nickname in brackets ahead of the fixed suffix.
				String shareTitle = "[" + LoginStateHolder.session.nickname + "]的分享";
				progressLayout.setVisibility(View.VISIBLE);
				if (shareType.equalsIgnoreCase("Qzone_type")) {
					doRequest(SHARE_OPEN_QZONE, shareTitle, content);
				} else if (shareType.equalsIgnoreCase("weibo_type")) {
					doRequest(SHARE_OPEN_WEIBO, shareTitle, content);
				}

			}
		});

		// Looked up last; only the click and result callbacks use it, and they run after onCreate
		// returns.
		progressLayout = (RelativeLayout) findViewById(R.id.progressbar_layout);
	}

	/** Posts the share of this type (title, content, the session's picture and link). */
	private void doRequest(int type, String title, String content) {
		// Any type other than SHARE_OPEN_QZONE uses the weibo token and "sina".
		boolean qzone = type == SHARE_OPEN_QZONE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("kdtoken", PrefUtils.getString(qzone ? "QzoneToken" : "WeiboToken"));
		params.put("thirdplatform", qzone ? "qq" : "sina");
		params.put("title", title);
		params.put("content", content);
		params.put("imgUrl", LoginStateHolder.session.imageUrl);
		params.put("url", LoginStateHolder.session.url);
		// The request type becomes the message's what, so the result can be matched to the share
		// that produced it.
		new ShareRequest(this, params, mRequestHandler.obtainMessage(type)).execute();
	}

	@Override
	protected void onFail(int type, RequestError error) {
		super.onFail(type, error);
		progressLayout.setVisibility(View.GONE);
		// Code -31 shows an expired-login message, logs out and closes the screen. Code -36
		// reports sharing as too frequent. Code -32, any other code and a null error show the
		// generic failure and leave the screen open for another try.
		if (error != null && error.getCode() == -31) {
			Toast.makeText(getApplicationContext(), "账号密码过期，请重新登录", Toast.LENGTH_SHORT).show();
			LoginStateHolder.logout();
			finish();
		} else if (error != null && error.getCode() == -32) {// 分享失败
			Toast.makeText(getApplicationContext(), "分享失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		} else if (error != null && error.getCode() == -36) {// 分享频繁
			Toast.makeText(getApplicationContext(), "分享太频繁，请稍后重试！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "分享失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSuccess(int type, Object o) {
		super.onSuccess(type, o);
		progressLayout.setVisibility(View.GONE);
		Toast.makeText(getApplicationContext(), "分享成功！", Toast.LENGTH_SHORT).show();
		LoginSession data = LoginStateHolder.session;

		// Only session state 2 with a non-empty url jumps on; any other state marks the session
		// finished. The screen closes in both cases.
		if (data.state == 2) {
			if (!TextUtils.isEmpty(data.url)) {
				// 拼接平台、昵称和令牌参数后跳转
				String url = data.url;
				// Ensures a separator before the added parameters: "x" becomes "x?", "x?a=1"
				// becomes "x?a=1&", and "x?" or "x&" stay as they are.
				if (!data.url.endsWith("&")) {
					if (data.url.contains("?")) {
						if (!data.url.endsWith("?")) {
							url = data.url + "&";
						}
					} else {
						url = data.url + "?";
					}

				}
				// The platform comes from the session's type, not this screen's shareType. The
				// saved nickname and token are appended as stored.
				if (data.type.equals("Qzone_type")) {
					url += "platform=qq";
					url += "&name=";
					url += PrefUtils.getString("QzoneNickName");
					url += "&token=";
					url += PrefUtils.getString("QzoneToken");
				} else if (data.type.equals("weibo_type")) {
					url += "platform=sina";
					url += "&name=";
					url += PrefUtils.getString("WeiboNickName");
					url += "&token=";
					url += PrefUtils.getString("WeiboToken");
				}
				JumpTarget target = new JumpTarget();
				target.type = 2;
				target.action = 5;
				target.url = url;
				target.title = "分享成功";
				if (JumpHandler.canJump(target)) {
					JumpHandler.jump(target, this);
				}
			}
		} else {
			data.finished = true;
		}

		finish();
	}

}
