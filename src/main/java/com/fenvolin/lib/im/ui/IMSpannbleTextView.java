/*
 * Chat-message TextView that auto-links web URLs, phone numbers and e-mail addresses, but only
 * those kinds some installed app can handle. A long press copies the text to the clipboard,
 * leaving out the all-notify string for messages that carry mGroupAllFlag. A tap on an http link
 * is handed to ImHelper instead of the default link handling. The message given to setMessage is
 * read only by the long-press handler.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.DensityUtils;
import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

public class IMSpannbleTextView extends TextView {

	private Logger2 logger = ImHelper.getLogger();
	IMMessage message;
	
	public IMSpannbleTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Each available kind adds its own Linkify bit. For example, a browser and a mail app but
		// no dialer gives WEB_URLS + EMAIL_ADDRESSES. A mask of 0 turns off auto-linking, and with
		// it the link handling in onTouchEvent.
		int flag = 0;
        if (canOpenBrowser(context)) {
        	flag += Linkify.WEB_URLS;
        }

        if (canMakeCall(context)) {
        	flag += Linkify.PHONE_NUMBERS;
        }

        if (canSendMail(context)) {
        	flag += Linkify.EMAIL_ADDRESSES ;
        }
        setAutoLinkMask(flag);
		
		setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				String str = getText().toString();
				if(!TextUtils.isEmpty(str)){
					if(message != null && message.mGroupAllFlag){
						// The localized all-notify text is cut out of the copied string for
						// messages flagged as addressed to the whole group.
						str = str.replace(context.getString(R.string.message_all_notify), "");
					}
					if(UiUtils.copyToClipboard(context, str)){
						Toast.makeText(context.getApplicationContext(), "消息内容已经复制到粘贴板", Toast.LENGTH_LONG).show();
						// The long press counts as consumed only when the copy succeeds. Empty
						// text or a failed copy returns false.
						return true;
					}
				}
				return false;
			}
		});
		// The width is capped at the smaller of 3/5 of the screen width and 250dp. For example, on
		// a 1080px-wide screen at density 3 that is min(648, 750) = 648px.
		setMaxWidth(Math.min(ScreenUtils.getWidth(context) * 3  / 5,
				DensityUtils.dpToPx(context, 250)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Any exception while looking up the link falls back to the normal TextView touch handling
		// below.
		try {
			// Only the finger-up event is checked, so a link opens on release.
			boolean action = event.getAction() == MotionEvent.ACTION_UP;
			if (isEnabled() && action && getLinksClickable()) {
				int autoLinks = getAutoLinkMask();
				if (autoLinks != 0
						&& getText() instanceof Spannable	
						&& getLayout() != null) {
					Spannable s = (Spannable) getText();

					// Spans are taken from the current selection range, not from the touch
					// position. Only the first span is used, and only when it is a URLSpan whose
					// URL starts with "http", which also matches https.
					ClickableSpan[] link = s.getSpans(
							getSelectionStart(),
							getSelectionEnd(), ClickableSpan.class);
					if (link.length > 0 && link[0] instanceof URLSpan) {
						String url = ((URLSpan) link[0]).getURL();
						if(!TextUtils.isEmpty(url) && url.startsWith("http")){
							openUrl(((URLSpan) link[0]));
							// Cancelling the pending long press keeps the copy handler from also
							// firing on this touch.
							cancelLongPress();
							return true;
						}
					}
				}
			} 
		} catch (Exception e) {
		}

		return super.onTouchEvent(event);
	}

	private void openUrl(URLSpan link) {
		ImHelper.openUrl(getContext(), link.getURL());
	}

	/**
	 * Each can* check builds a sample intent for its scheme and asks AppUtils whether any app can
	 * handle it.
	 */
	private boolean canOpenBrowser(Context context) {
		Uri uri = Uri.parse("http://www.qq.com");
		return AppUtils.canHandleIntent(context, new Intent(Intent.ACTION_VIEW,
				uri));
	}

	private boolean canMakeCall(Context context) {
		Uri uri = Uri.parse("tel:");
		return AppUtils.canHandleIntent(context, new Intent(Intent.ACTION_CALL,
				uri));
	}

	private boolean canSendMail(Context context) {
		Uri uri = Uri.parse("mailto:");
		return AppUtils.canHandleIntent(context, new Intent(Intent.ACTION_SENDTO,
				uri));
	}
	
	public void setMessage(IMMessage message){
		this.message = message;
	}
}
