/*
 * Shows a list of image groups, each row with a thumbnail, the group name, a member count and a
 * check badge on the selected group. The thumbnail is requested from the group's session image
 * path through the configured image loader. setItems and setSelectedItem replace the adapter state
 * and call notifyDataSetChanged, so getView binds every visible row again. Rows are recycled
 * through a MessageViewHolder kept as the row view's tag.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;

import java.util.List;

public class ChooseImageAdapter extends BaseAdapter {

    private Context context;
    private List<ChatItem> items;
    private ChatItem selectedItem;
    /**
     * Width and height are both set from one dimension, so each thumbnail is requested as a square
     * of that pixel size.
     */
    private int itemWidth;
    private int itemHeight;

    public ChooseImageAdapter(Context context, List<ChatItem> items) {
        this.context = context;
        this.items = items;
        itemWidth = itemHeight = context.getResources().getDimensionPixelSize(
                R.dimen.im_choose_image_menu_item_image_size);
    }

    public void setItems(List<ChatItem> items) {
        if (items == null || items.size() <= 0) {
            // A null or empty argument clears the current list in place instead of replacing it,
            // so items never becomes null and getCount keeps working.
            this.items.clear();
        } else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    public void setSelectedItem(ChatItem item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Only a newly inflated row builds a holder, and only then is the loader's image view
        // added to the frame, so a recycled row never gets a second icon.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lib_im_choose_image_menu_item, null);

            holder = new MessageViewHolder(this);

            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.message);
            holder.badgeView = convertView.findViewById(R.id.checked);
            holder.container = (FrameLayout) convertView.findViewById(R.id.fry_ablum_image);
            holder.icon = ImageConfig.getLoader().createView(context);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.container.addView(holder.icon);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        ChatItem item = items.get(position);
        
        // Clearing the drawable first stops a recycled row from showing the previous item's
        // picture while the new one loads. If the item has no session image, the row stays blank.
        holder.icon.setImageDrawable(null);
        ImageItem2 image = item.session;
        if (image != null) {
        	ImageRequest2 imageRequest = new ImageRequest2();
        	imageRequest.url = image.path;
        	holder.icon.setTag(imageRequest.url);
        	imageRequest.placeholder = R.drawable.im_picwall_default;
        	imageRequest.height = itemHeight;
        	imageRequest.width = itemWidth;
            ImageConfig.getLoader().load(holder.icon, imageRequest, null);
        }
        holder.titleView.setText(item.name);
        // The text is the member count followed by a fixed unit suffix, for example "12张" for 12
        // members.
        holder.contentView.setText(String.valueOf(item.members.size()) + "张");
        // The selected row is matched with equals. A background of 0 removes the badge, so when no
        // item is selected (null) no row shows it.
        holder.badgeView.setBackgroundResource(item.equals(selectedItem) ? R.drawable.lib_im_checked : 0);

        return convertView;
    }

}
