/*
 * Holds the views of one recent-conversation row, so ConversationAdapter.getView finds them once,
 * stores the holder in the row's tag and reuses it when the row is recycled.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;

/**
 * 最近联系人列表的ViewHolder
 *
 */
class ConversationViewHolder {
    public TextView nameView;
    public TextView unreadView;
    public TextView timeView;
    public TextView contentView;
    public RelativeLayout avatarContainer;
    /**
     * Created by the image loader and added into avatarContainer, not inflated from the layout.
     */
    public ImageView avatarView;
    public View disturbView;
    public View unreadStatusView;
    public View atView;
    public ImageView statusView;
    final ConversationAdapter adapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ConversationViewHolder(ConversationAdapter adapter){
        this.adapter = adapter;
    }
    
}
