/*
 * Opens jumpInfo.url in a browser after URL-decoding it as UTF-8, so "a%3Fb+c" becomes "a?b c". An
 * empty url is only logged, and nothing opens.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.braravik.brand5.utils.UiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 跳转到活动<br>
 * 使用浏览器打开
 *
 */
public class ActivityJumpExecutor extends JumpExecutor {
	public ActivityJumpExecutor(Context context, JumpInfo jumpInfo) {
		super(context, jumpInfo);
	}

	@Override
	public void execute() {
		if(TextUtils.isEmpty(jumpInfo.url)) {
			logger.error("jump to activity, url is required!");
		} else {
			try {
				String url = URLDecoder.decode(jumpInfo.url, "UTF-8");
				UiUtil.openBrowser(context, url);
			} catch (UnsupportedEncodingException e) {
				// 这里不可能处理到UnsupportedEncodingException
			}
		}
	}
}
