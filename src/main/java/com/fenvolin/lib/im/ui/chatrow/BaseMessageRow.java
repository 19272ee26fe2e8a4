/*
 * Template for ordinary chat rows: subclasses supply the layout, holder and content binding
 * through the three abstract methods, while this class handles the views shared by every message
 * kind. newView calls the subclass newView and createHolder, fills the common holder fields and
 * stores the holder as the view's tag. bindView binds subclass content first, then send status,
 * avatar, timestamp, group sender name and the resend tap. resend sends the message again and
 * refreshes the adapter, and SendMessageHandler refreshes it again when the send reports back.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMChatContact;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMGroupMemberContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.device.TimeFormatter;

/**
 * 基本的消息行
 */
abstract class BaseMessageRow extends MessageRowFactory {	

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public BaseMessageRow(ChatAdapter adapter) {
		super(adapter);
	}

	public View newView(Context context, IMMessage msg, ViewGroup parent, int position) {
		View view = newView(context, msg, parent);
	
		// The holder from createHolder must extend MessageViewHolder; the common views below are
		// found by id, and bindView checks the status views and group name for null.
		MessageViewHolder holder = createHolder(view);
	
		holder.failStatus = (ImageView) view.findViewById(R.id.im_id_fail_status);
	
		holder.sendingProgress = (ProgressBar) view.findViewById(R.id.im_id_sending_status);
	
		holder.timestampText = (TextView) view.findViewById(R.id.im_id_timestamp);
		holder.photoContainer = (RelativeLayout) view.findViewById(R.id.im_id_photo);
		// The avatar is made by the image loader and added to the photo container with the avatar
		// dimension as both width and height.
		holder.avatar = ImageConfig.getLoader().createView(context);
		holder.avatar.setBackgroundResource(R.drawable.lib_im_default_contact_icon);
		holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.im_size_avatar);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				size, size);
		holder.photoContainer.addView(holder.avatar, lp);
	
		holder.groupUsername = (TextView) view.findViewById(R.id.im_id_group_username);
	
		view.setTag(holder);
		return view;
	}
	
	public void bindView(Context context, IMMessage msg, View view, int position) {
		MessageViewHolder holder = (MessageViewHolder) view.getTag();
	
		bindContent(context, msg, holder, position);
	
		// Send status is shown only for direction 1, and only when the layout has both the
		// progress bar and the fail icon.
		if (msg.mMsgDirect == 1
				&& holder.sendingProgress != null && holder.failStatus != null) {
			switch (msg.mMsgStatus) {
			// Statuses 0 and 3 hide the fail icon and show the spinner only when progress is
			// exactly 0 or 100, so progress 40 hides it. Status 1 hides both views, status 2 shows
			// only the fail icon, and any other status leaves both as they were.
			case 0:
			case 3:
				holder.failStatus.setVisibility(View.GONE);
				holder.sendingProgress
						.setVisibility(msg.mProgress == 100 || msg.mProgress == 0 ? View.VISIBLE
								: View.GONE);
	
				break;
			case 1:
				holder.sendingProgress.setVisibility(View.GONE);
				holder.failStatus.setVisibility(View.GONE);
				break;
			case 2:
				holder.sendingProgress.setVisibility(View.GONE);
				holder.failStatus.setVisibility(View.VISIBLE);
				break;
			default:
	
			}
		}
	
		if (holder.avatar != null) {		
			
			String headUrl =null;
			// Direction 2 takes the avatar URL from the participant's contact; any other direction
			// uses the current session contact.
			if (msg.mMsgDirect == 2) {
				IMContact fromContact = ContactManager.getContact(msg.getParticipantUid(), 0);
				headUrl = fromContact.mHeadUrl;
			}else{
				headUrl = IMSessionManager.getInstance().getCurrentContact().mHeadUrl;
			}
			if(!TextUtils.isEmpty(headUrl)){
				ImageRequest2 request = new ImageRequest2();
				request.url = headUrl;
				// The tag caches the bound URL, so an unchanged URL is not reloaded when the view
				// is bound again.
				if (!request.url.equals(holder.avatar.getTag())) {
					holder.avatar.setTag(request.url);
					request.forceReload = true;
	
					request.height = holder.avatar.getResources().getDimensionPixelSize(
							R.dimen.im_size_avatar);
					request.width = holder.avatar.getResources().getDimensionPixelSize(
							R.dimen.im_size_avatar);
					request.placeholder = R.drawable.lib_im_default_contact_icon;
					ImageConfig.getLoader().load(holder.avatar, request, null);
				}
				// The click listener is set on every bind, even when no reload happens, so it
				// always points at the current message.
				holder.avatar.setOnClickListener(new MessageContactClickListener(this, msg));
				// Long press is bound only for direction 2 in chat type 1, using the group member
				// found by the target contact id and sender id; bindAvatarLongClick skips a null
				// member.
				if(msg.mMsgDirect == 2 && msg.mChatType == 1){
					IMGroupMemberContact member = com.fenvolin.lib.im.ContactManager.getGroupMember(msg.mToContact.mId, msg.mFromContact.mId);
					bindAvatarLongClick(holder.avatar, member);
				}	
			} else {
				// With no URL, the tag, image and both listeners are cleared so a reused view
				// keeps nothing from its previous message.
				holder.avatar.setTag(null);
				holder.avatar.setImageDrawable(null);
				holder.avatar.setOnClickListener(null);
				holder.avatar.setOnLongClickListener(null);
			}			
		}
	
		// The first row always shows its time. Later rows read the previous message from the
		// adapter's data source and hide the time when TimeFormatter.isNear reports the two times
		// as near.
		if (position == 0) {
			holder.timestampText.setText(TimeFormatter.formatTime(context,
					msg.mMsgTime));
			holder.timestampText.setVisibility(View.VISIBLE);
		} else {
			// now check the current message and the previous message
			com.fenvolin.lib.im.IMMessage previousMsg = adapter.getDataSource().getMessage(position - 1);
			if (TimeFormatter.isNear(msg.mMsgTime, previousMsg.mMsgTime)) {
					holder.timestampText.setVisibility(View.GONE);
				} else {
					holder.timestampText.setText(TimeFormatter.formatTime(
							context, msg.mMsgTime));
					holder.timestampText.setVisibility(View.VISIBLE);
				}		
		}
		
		if (null != holder.groupUsername) {
			// The sender name is hidden by default and shown only for direction 2 in chat type 1;
			// a null display name is shown as empty text.
			holder.groupUsername.setVisibility(View.GONE);
			if (msg.mChatType == 1
					&& msg.mMsgDirect == 2) {
				long uid = msg.mFromContact.mId;
				String name = ContactManager.getMemberDisplayName(msg.mToContact.mId, uid);
				if (name == null) {
					name = "";
				}
				holder.groupUsername.setText(name);
				holder.groupUsername.setVisibility(View.VISIBLE);				
			}
		}
		
		// Tapping the fail icon resends this message through MessageContentClickListener.
		if(null != holder.failStatus)
			holder.failStatus.setOnClickListener(new MessageContentClickListener(this,msg));		
	}
	
	private void bindAvatarLongClick(ImageView imageView,
			IMChatContact contact) {
		if (null != contact) {
			imageView.setOnLongClickListener(new AvatarLongClickListener(this, contact));
		}
	}

	/**
	 * 重新发送消息
	 * 
	 * @param msg
	 *            需要重新发送的消息
	 */
	void resend(com.fenvolin.lib.im.IMMessage msg) {
		// A new SendMessageHandler is made for each send. The immediate notifyDataSetChanged
		// redraws the list right after the send call, and the handler's posted tasks redraw it
		// again on result, error or onFail.
		ImSdk.getInstance().sendMessage(msg,
				new SendMessageHandler(this, msg));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Subclass hooks: inflate the row, create a holder subclass with its own views, and bind the
	 * message-specific content; bindContent runs before the shared binding.
	 */
	protected abstract View newView(Context context, IMMessage msg, ViewGroup parent);
	protected abstract MessageViewHolder createHolder(View view);
	protected abstract void bindContent(Context context, IMMessage msg, MessageViewHolder holder, int position);
}
