/*
 * Supplies the rows of a list view from a list of short messages. Each row shows one message's
 * content, plus an edit area and a delete area that appear only while the owning activity's
 * inManageMode flag is true. getView inflates a row layout once and stores a ViewHolder in the
 * row's tag, so recycled rows skip the view lookups. Clicks on the edit and delete areas go to the
 * ItemActionListener given to setListener, together with the row's position.
 */
package com.fenvolin.lib.im.ui.shortcut;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.R;

import java.util.List;

class ShortCutMessageAdapter extends BaseAdapter {

    private Context context;

    private List<ShortCutMessage> messages;

    /**
     * May stay null; clicks on edit or delete are then ignored rather than failing.
     */
    ItemActionListener listener;

    final ShortCutMessageListActivity activity;

    static {
        // Never runs; only references the Predicate class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The raw List is stored unchecked and by reference, so its elements must be ShortCutMessage
     * or getView fails when it reads content, and later changes to the caller's list are what the
     * adapter shows.
     */
    public ShortCutMessageAdapter(ShortCutMessageListActivity activity, Context context, List messages) {
        this.activity = activity;
        this.context = context;
        this.messages = messages;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public List<ShortCutMessage> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports -1, so item ids cannot tell rows apart.
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means the list has no row to recycle, so the layout is inflated and
        // its views are looked up and cached in a new holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lib_im_shortcut_message_item, null);
            holder = new ViewHolder(this);
            holder.contentView = (TextView) convertView.findViewById(R.id.im_shortcut_message_content);
            holder.rightItemContainer = convertView.findViewById(R.id.im_right_shortcut_message_item);
            holder.editView = (TextView) convertView.findViewById(R.id.im_shortcut_message_edit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.im_shortcut_message_delete);
            holder.deleteContainer = convertView.findViewById(R.id.rly_im_shortcut_message_delete);
            holder.editContainer = convertView.findViewById(R.id.rly_im_shortcut_message_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Click listeners are set again on every bind because a recycled row may have shown
        // another position; each new listener captures this call's position, so a click reports
        // the row currently on screen.
        holder.editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound, so a
                // listener set after the rows are built still receives clicks.
                if (listener != null) {
                    listener.onEdit(v, position);
                }
            }
        });

        holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(v, position);
                }
            }
        });

        // Both branches set visibility because a recycled row keeps the state it had for its
        // previous position, and inManageMode is read again on each bind.
        if (activity.inManageMode) {
            holder.rightItemContainer.setVisibility(View.VISIBLE);
        } else {
            holder.rightItemContainer.setVisibility(View.GONE);
        }

        holder.contentView.setText(messages.get(position).content);
        return convertView;
    }
}
