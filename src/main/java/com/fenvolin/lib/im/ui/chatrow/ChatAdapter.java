/*
 * Feeds the messages of a ConversationMessages source into a list and hands each row's inflation
 * and binding to a MessageRowFactory that RowFactory picks by the message's show type.
 * getItemViewType sorts rows into recycle buckets by show type and, for some types, by direction.
 * The list then passes getView a convertView from the same bucket, which is why getView calls
 * newView only when convertView is null and otherwise just binds. The optional fragment and the
 * contact listener are kept here so rows can reach them through the getters.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.ui.ChatFragment;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

public class ChatAdapter extends BaseAdapter {
    protected Logger2 logger = ImHelper.getLogger();

    // View types returned by getItemViewType
    private static final int[] viewTypes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
    private ContactClickListener contactClickListener;

    private Context context;
    private ConversationMessages dataSource;
    private ChatFragment fragment;

    // Always false; only makes this class reference Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * fragment may be null, as the two-argument constructor passes.
     */
    public ChatAdapter(Context context, ConversationMessages dataSource, ChatFragment fragment) {
        this.context = context;
        this.dataSource = dataSource;
        this.fragment = fragment;
    }

    public ChatAdapter(Context context, ConversationMessages dataSource) {
        this(context, dataSource, null);
    }

    public void setContactClickListener(ContactClickListener contactClickListener) {
        this.contactClickListener = contactClickListener;
    }

    public ContactClickListener getContactClickListener() {
        return contactClickListener;
    }

    public ConversationMessages getDataSource() {
        return dataSource;
    }

    public ChatFragment getFragment() {
        return fragment;
    }

    /**
     * getCount, getItem and getItemViewType all read the new source from this point on, so the
     * refresh must follow the assignment.
     */
    public void setDataSource(ConversationMessages dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.getMessageCount();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes when messages are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage msg = (IMMessage) getItem(position);
        // A new factory object is built for every row that is bound, and its class depends only on
        // the show type.
        MessageRowFactory marf = RowFactory.createRow(msg.getShowType(), this);
        // A recycled convertView is bound without re-inflating, so it must already have this row's
        // layout and tag; getItemViewType grouping is what keeps that true.
        if (convertView == null) {
            convertView = marf.newView(context, msg, parent, position);
        }
        marf.bindView(context, msg, convertView, position);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = dataSource.getMessage(position);
        // Direction 2 is a received message. For text (1) a received row gets 0 and any other
        // direction gets 1, but images (2) and audio (3) reverse this, e.g. a received image gets
        // 3 and a sent one 2. Types 101, 103, 104 and 105 share bucket 6 because RowFactory builds
        // the same GroupTipRow for all four.
        switch (message.getShowType()) {
        case 1:
            if (message.mMsgDirect == 2) {
                return 0;
            } else {
                return 1;
            }
        case 2:
            if (message.mMsgDirect == 2) {
                return 3;
            } else {
                return 2;
            }
        case 3:
            if (message.mMsgDirect == 2) {
                return 5;
            } else {
                return 4;
            }

        case 101:
        case 103:
        case 104:
        case 105:
            return 6;

        case 102:
            return 8;

        case 106:
            return 9;

        case 1000:
            if (message.mMsgDirect == 2) {
                return 11;
            } else {
                return 10;
            }

        case 100:
            return 7;

        default:
            return -1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The count is the array length plus two, giving 14.
        return viewTypes.length + 2;
    }
}
