/*
 * Renders the notice shown when the user has been removed from a group. newView inflates the
 * notification layout and caches its title and description views in a KickedHolder tag. bindView
 * fills the description with a fixed Chinese message and the title with the name of the contact
 * found from the body's group id.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ContactManager;
import com.fenvolin.lib.im.IMContact;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.KickOutGroupMsgBody;

/**
 * 被移出群组的通知
 */
class KickedRow extends MessageRowFactory {

    // Always false; only makes this class reference Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public KickedRow(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public View newView(Context context, IMMessage message, ViewGroup group, int position) {
        // Inflated without a parent, like the other rows in this package.
        View retView = LayoutInflater.from(context).inflate(R.layout.lib_im_row_kicked_notification, null);
        KickedHolder holder = new KickedHolder();
        holder.title = (TextView) retView.findViewById(R.id.im_id_group_title);
        holder.description = (TextView) retView.findViewById(R.id.im_id_group_description);
        retView.setTag(holder);
        return retView;
    }

    @Override
    public void bindView(Context context, IMMessage message, View view, int position) {
        // The tag must be the KickedHolder set in newView; a recycled view from another row kind
        // would fail the cast.
        bindKickedNotice(message, (KickedHolder) view.getTag());
    }

    private void bindKickedNotice(IMMessage message, KickedHolder holder) {
        // The body must be a KickOutGroupMsgBody or this cast throws.
        KickOutGroupMsgBody msgBody = (KickOutGroupMsgBody) message.mMsgBody;
        // The description is a fixed literal rather than a string resource.
        holder.description.setText("你已被管理员移出群");
        // The body's group id and the constant 1 go to ContactManager. getName is then called
        // directly on the result, so the lookup must return a contact.
        IMContact imContact = ContactManager.getContact(msgBody.getGid(), 1);
        holder.title.setText(imContact.getName());
    }
}
