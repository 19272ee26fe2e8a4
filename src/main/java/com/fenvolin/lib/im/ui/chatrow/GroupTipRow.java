/*
 * Renders group notice rows, the show types that RowFactory maps here, as a tip text with an
 * optional timestamp above it. newView inflates the layout and stores its two text views in a
 * GroupTipHolder tag, and bindView reads that tag back when filling the row. The timestamp depends
 * on the previous message in the adapter's data source, so binding reads one neighbouring row.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.TextMsgBody;
import com.fenvolin.lib.device.TimeFormatter;

/**
 * 群组相关提示
 */
class GroupTipRow extends MessageRowFactory {
	// Always false; only makes this class reference Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public GroupTipRow(ChatAdapter adapter) {
		super(adapter);
	}

	@Override
	public View newView(Context context, IMMessage message, ViewGroup group, int position) {
		// Inflated without a parent, so the root's own layout parameters from the XML are not
		// applied against the list.
		View retView = LayoutInflater.from(context).inflate(R.layout.lib_im_row_group_tip, null);
		GroupTipHolder holder = new GroupTipHolder();
		holder.groupTipText = (TextView) retView.findViewById(R.id.im_id_group_tip);
		holder.timestamp = (TextView) retView.findViewById(R.id.im_id_timestamp);
		retView.setTag(holder);
		return retView;
	}

	@Override
	public void bindView(Context context, IMMessage message, View view, int position) {
		// The holder comes from the tag set in newView; a view that was not created by this row
		// would fail the cast.
		GroupTipHolder holder = (GroupTipHolder) view.getTag();
		// The body is expected to be a TextMsgBody; any other body type throws here.
		TextMsgBody textMsgBody = (TextMsgBody) message.mMsgBody;
		holder.groupTipText.setText(textMsgBody.getSendMsgBodyData());

		// The first row always shows its time. A later row shows its time only when
		// TimeFormatter.isNear judges it not near the previous message's time. GONE has to be set
		// explicitly because a recycled view keeps the visibility from its last binding.
		if (position == 0) {
			holder.timestamp.setText(TimeFormatter.formatTime(context, message.mMsgTime));
			holder.timestamp.setVisibility(View.VISIBLE);
		} else {
			IMMessage prevMessage = adapter.getDataSource().getMessage(position - 1);
			if (!TimeFormatter.isNear(message.mMsgTime, prevMessage.mMsgTime)) {
				holder.timestamp.setText(TimeFormatter.formatTime(context, message.mMsgTime));
				holder.timestamp.setVisibility(View.VISIBLE);
			} else {
				holder.timestamp.setVisibility(View.GONE);
			}
		}

	}
}
