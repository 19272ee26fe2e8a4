/*
 * Holds the views shared by ordinary message rows; BaseMessageRow.newView fills these fields, and
 * row kinds extend the class with their own views.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;

public class MessageViewHolder {
	public RelativeLayout photoContainer;
	public ImageView avatar;
	public ImageView failStatus; // 状态失败的标志情况
	public ProgressBar sendingProgress; // 发送状态下显示
	public TextView timestampText; // 时间
	public TextView groupUsername;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
