/*
 * Builds and binds the list row for a join-request message. newView inflates the layout, adds a
 * loader-made avatar view and caches the child views in an ApplicationViewHolder stored as the
 * view's tag. bindView reads that tag back, so it only works on views made by newView. Binding
 * fills the name, avatar, group line, notes and accept button from the ApplicationMsgBody and
 * installs fresh listeners. A later successful accept comes back to acceptApplication, which marks
 * the body accepted, stores its attributes and sends a group event.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ChatManager;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.ApplicationMsgBody;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;

/**
 * 入群申请通知消息行
 */
class ApplicationNotificationRow extends MessageRowFactory {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public ApplicationNotificationRow(ChatAdapter adapter) {
		super(adapter);
	}

	public View newView(Context context, IMMessage msg, ViewGroup root, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.lib_im_row_application_notification, null);
		
		ApplicationViewHolder holder = new ApplicationViewHolder();
		
		FrameLayout photoContainer = (FrameLayout) view.findViewById(R.id.im_id_photo);
		holder.photoContainer = photoContainer;
		// The avatar is created by ImageConfig's loader rather than found in the layout, so the
		// same loader that fills it later also made it.
		holder.avatar = ImageConfig.getLoader().createView(context);
		photoContainer.addView(holder.avatar);
		
		holder.groupTitle = (TextView) view.findViewById(R.id.im_id_group_title);
		holder.groupDescription = (TextView) view.findViewById(R.id.im_id_group_description);
		holder.acceptButton = (Button) view.findViewById(R.id.im_id_group_accept);
		holder.notesText = (TextView) view.findViewById(R.id.im_id_application_note);

		view.setTag(holder);
		return view;
	}

	public void bindView(Context context, IMMessage msg, View view, int position) {
		ApplicationViewHolder holder = (ApplicationViewHolder) view.getTag();
		bindApplicationContent(context, msg, holder);
	}

	private void bindApplicationContent(Context context, IMMessage msg, final ApplicationViewHolder holder) {
		final ApplicationMsgBody body = (ApplicationMsgBody) msg.mMsgBody;

		// 填充body文本
		IMContact fromContact = ContactManager.getContact(body.getJoinUid(), 0);
		holder.groupTitle.setText(fromContact.getName());

		// avatar
		ImageRequest2 request = new ImageRequest2();
		request.url = fromContact.mHeadUrl;
		request.forceReload = true;
		request.placeholder = R.drawable.lib_im_default_contact_icon;
		request.height = request.width = context.getResources().getDimensionPixelSize(
				R.dimen.im_size_avatar);
		// The avatar's tag holds the last URL bound to it, and a load or clear happens only when
		// the new URL differs. For example, tag "a" with url "a" does nothing; tag "a" with url
		// null sets the tag to null and clears the image.
		if (request.url == null ? holder.avatar.getTag() != null
				: !request.url.equals(holder.avatar.getTag())) {
			holder.avatar.setTag(request.url);
			if (request.url == null) {
				holder.avatar.setImageDrawable(null);
			} else {
				ImageConfig.getLoader().load(holder.avatar,
						request, null);
			}
		}

		// The group is looked up with second argument 1, unlike the joining user above, which uses
		// 0.
		IMContact group = ContactManager.getContact(body.getGid(), 1);
		holder.groupDescription.setText("申请加入"
						+ group.getName());

		// notes
		holder.notesText.setVisibility(View.GONE);
		String notes = body.getNotes();
		if (!TextUtils.isEmpty(notes)) {
			holder.notesText.setText(notes);
			holder.notesText.setVisibility(View.VISIBLE);
		}

		// Both the label and the enabled state follow body.isAccept(), so an already accepted
		// request renders as a disabled button reading 已同意.
		holder.acceptButton.setText(body.isAccept() ? "已同意" : "同意");
		holder.acceptButton.setEnabled(!body.isAccept());

		// New listeners are made on every bind so each captures the current holder, body and
		// message rather than those of the view's previous item.
		holder.avatar.setOnClickListener(new ApplicationContactClickListener(this, body, msg));

		holder.acceptButton.setOnClickListener(new AcceptClickListener(this, holder, body, msg, context));
	}

	/**
	 * Called from AcceptSuccessTask, it does nothing when the message has no body.
	 */
	final void acceptApplication(final ApplicationViewHolder holder,
			IMMessage msg) {		
		ApplicationMsgBody body = (ApplicationMsgBody) msg.mMsgBody;
		if (null != body) {
			body.setAccept(true);
			// 更新被扩展的属性
			com.fenvolin.lib.im.ConversationMessages conversation = com.fenvolin.lib.im.ConversationManager
					.getInstance().getConversation(msg.getParticipantUid());
			// The body's extra attributes, read after setAccept, are stored against the message id
			// in the participant's conversation; this step is skipped when no conversation is
			// found.
			if (null != conversation) {
				conversation.updateExtraAttributes(msg.mMsgID,
						msg.mMsgBody.getExtraAttributes());
			}
			// 发送组事件
			ChatManager.getInstance().notifyGroupEvent(
					body.getGid(), IMSessionManager.getInstance().getUid(), body.getJoinUid(),
					"");
		}		
	}
}
