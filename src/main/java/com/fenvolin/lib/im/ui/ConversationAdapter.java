/*
 * Binds the recent-conversation list. Each row shows a contact's name, last-message time, a
 * summary with optional unread and sender prefixes, unread and do-not-disturb markers, a
 * send-status icon and an avatar. Rows reuse a ConversationViewHolder kept in the view tag.
 * Avatars are loaded through ImageConfig's loader, with the URL kept as the avatar view's tag, so
 * a recycled row reloads only when its URL changes. setConversations refills the same list that
 * was passed to the constructor.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.TimeFormatter;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;

import java.util.List;

class ConversationAdapter extends BaseAdapter{

    private List<ConversationMessages> conversations;
    private LayoutInflater inflater;
    private Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Object getItem(int position) {
        return getConversation(position);
    }
    
    public ConversationAdapter(Context context, List<ConversationMessages> conversations){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.conversations = conversations;
    }
    
    public void setConversations(List<ConversationMessages> list){
        // Clearing and refilling keeps the same list object, so a caller holding the constructor's
        // list sees the new content; a null argument leaves it empty.
        this.conversations.clear();
        if(list != null){
            this.conversations.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    public List<ConversationMessages> getConversations(){
    	return this.conversations;
    }
    
    public int getCount() {
        return conversations == null ? 0 : conversations.size();
    }

    public ConversationMessages getConversation(int position) {
        return conversations == null ? null : conversations.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder = null;
        if(convertView == null){
            // A new row builds its holder once, including an avatar view created by the image
            // loader and added to the container at the avatar dimension size.
            convertView = inflater.inflate(R.layout.lib_im_message_item, null);
            holder = new ConversationViewHolder(this);
            holder.avatarContainer = (RelativeLayout)convertView.findViewById(R.id.fry_contactPhotoIV);
            holder.avatarView = ImageConfig.getLoader().createView(context);
            holder.avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = context.getResources().getDimensionPixelSize(R.dimen.im_recent_chat_avatar);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            holder.avatarContainer.addView(holder.avatarView, lp);
            holder.nameView = (TextView)convertView.findViewById(R.id.contactNameIV);
            holder.contentView = (TextView)convertView.findViewById(R.id.contentTV);
            holder.timeView = (TextView)convertView.findViewById(R.id.timeTV);
            holder.unreadView = (TextView)convertView.findViewById(R.id.unreadCountTV);
            holder.disturbView = convertView.findViewById(R.id.disturbIV);
            holder.unreadStatusView = convertView.findViewById(R.id.unreadStatusTV);
            holder.statusView = (ImageView)convertView.findViewById(R.id.send_fail_status);
            holder.atView = convertView.findViewById(R.id.atTV);
            convertView.setTag(holder);
        }else{
            holder = (ConversationViewHolder)convertView.getTag();
        }
        
        ConversationMessages conv = conversations.get(position);
        holder.nameView.setText(conv.contact.getName());
        holder.timeView.setText(TimeFormatter.formatTime(convertView.getContext(), conv.getLastTime()));
        boolean disturb = conv.contact.mChatConfig.isDisturb;
        String pre="";
        // With do-not-disturb on and unread messages, the count moves into the summary text
        // instead of the badge; for example, 5 unread gives the prefix [5条].
        if(disturb){
            if(conv.getUnreadCount() > 0){
                pre = "[" + conv.getUnreadCount() + "条]";
            }
        }
        //群聊时在内容前加上成员的昵称
        IMMessage lastMessage = conv.getLastMessage();
        // The prefix is added only for chatType 1, a last message with mMsgDirect 2, and a
        // non-empty display name looked up by group and sender ids; it follows any unread prefix.
        if(conv.chatType==1 && lastMessage!=null && lastMessage.mMsgDirect == 2){
               String name = ContactManager.getMemberDisplayName(lastMessage.mToContact.mId, lastMessage.mFromContact.mId);
               if(!TextUtils.isEmpty(name)){
                   pre += name + "：";
               }
        }
        holder.contentView.setText(pre + conv.getSummary());
        // The count badge shows only without do-not-disturb and the unreadStatusView only with it,
        // and each needs at least one unread message.
        holder.unreadView.setVisibility((conv.getUnreadCount() > 0 && !disturb) ? View.VISIBLE : View.GONE);
        holder.unreadView.setText(formatUnreadCount(conv.getUnreadCount()));
        holder.disturbView.setVisibility(disturb ? View.VISIBLE : View.GONE);
        holder.unreadStatusView.setVisibility(disturb && conv.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        // atView follows the conversation's topped state.
        holder.atView.setVisibility(conv.isTopped() ? View.VISIBLE : View.GONE);
        // Hidden first because the row may be recycled from one that showed a status.
        holder.statusView.setVisibility(View.GONE);
        if(lastMessage!=null && lastMessage.mMsgStatus != 1){
        	 // Status 1 shows no icon, 2 shows the failed icon, and any other value shows the
        	 // sending icon.
        	 holder.statusView.setImageResource(lastMessage.mMsgStatus == 2 ? R.drawable.lib_im_msg_state_failed : R.drawable.lib_im_icon_sending);
        	 holder.statusView.setVisibility(View.VISIBLE);
        }
        
        ImageRequest2 req = new ImageRequest2();
        req.width = context.getResources().getDimensionPixelOffset(R.dimen.im_recent_chat_avatar);
        req.height = context.getResources().getDimensionPixelOffset(R.dimen.im_recent_chat_avatar);
        
        // With a head URL, the avatar loads from it with a person or group placeholder. Otherwise
        // a local drawable id is turned into a URL by the resolver; the group icon wins over the
        // id-100 system icon because it is checked last.
        if(!TextUtils.isEmpty(conv.contact.mHeadUrl)){
            req.forceReload = true;
            req.placeholder = R.drawable.lib_im_chat_head_icon;
            if(conv.chatType == 1){
                req.placeholder = R.drawable.lib_im_group_head_icon;
            }
            req.url = conv.contact.mHeadUrl;
        }else{
            int id = R.drawable.lib_im_chat_head_icon;
            
            if(conv.contact.mId == 100L){
                id = R.drawable.lib_im_system_notification_icon;
            }
            
            if(conv.chatType == 1){
                id = R.drawable.lib_im_group_head_icon;
            }
            req.forceReload = true;
            req.url = ImageConfig.getUrlResolver().resolveUrl(String.valueOf(id), 6);
            req.placeholder = R.drawable.lib_im_chat_head_icon;
        }
        // Skipping the load when the tag already matches avoids reloading the same avatar every
        // time a row is rebound.
        if(!req.url.equals(holder.avatarView.getTag())){
            holder.avatarView.setTag(req.url);
            ImageConfig.getLoader().load(holder.avatarView, req, null);
        }
        return convertView;
    }

    private static String formatUnreadCount(int unread) {
        // Caps the badge text: 7 gives 7, 99 gives 99, 150 gives 99+.
        return unread > 99 ? "99+" : "" + unread;
    }

}
