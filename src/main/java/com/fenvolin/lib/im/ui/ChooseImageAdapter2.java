/*
 * Grid adapter for picking images: position 0 shows a freshly inflated camera cell, and other
 * positions bind an ImageItem2 into a recycled cell held by ChooseItemHolder. Each bound cell
 * loads its image through the configured loader. It shows a status view whose selected state
 * mirrors membership in selectedPaths, and routes taps on the status container through
 * ChooseItemClickListener to chooseListener. The list is changed in place: clear, addAll and
 * setItems mutate or replace it and then refresh the grid.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;

import java.util.ArrayList;
import java.util.List;

class ChooseImageAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private List<ImageItem2> items;
    /**
     * Paths whose status views show as selected; getSelectedPaths returns this same list object,
     * so callers can change it directly.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    /**
     * Only value 1 makes the status views visible; any other mode hides them.
     */
    private int mode = 0;
    ImageChooseListener chooseListener;

    public ChooseImageAdapter2(Context context, List<ImageItem2> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ImageItem2 getItemAt(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ImageItem2> its) {
        if (its == null || its.size() == 0) {
            return;
        }
        items.addAll(its);
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument empties the current list in place instead of replacing it, so the
     * adapter keeps its existing list object.
     */
    public void setItems(List<ImageItem2> items) {
        if (items != null && items.size() != 0) {
            this.items = items;
        } else {
            this.items.clear();
        }

        notifyDataSetChanged();
    }


    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void addSelectedPath(String path) {
        selectedPaths.add(path);
    }

    /**
     * Two types let the framework pass getView only convertViews of the matching type, so a camera
     * cell is never recycled as an image cell.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        if (showCamera && position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ChooseItemHolder holder = null;
        View ret = null;

        if (type == 0) {
            // Camera
            View view = inflater.inflate(R.layout.lib_im_choose_image_camera, null);
            // Camera cells carry no holder and are inflated anew each time; convertView is ignored
            // for this type.
            view.setTag(null);
            ret = view;
        } else if (type == 1) {
            // Image
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.lib_im_choose_image_item, null);

                // 创建一个新的holder
                holder = new ChooseItemHolder();
                holder.frame = (FrameLayout)view.findViewById(R.id.fry_image);
                holder.image = ImageConfig.getLoader().createView(context);
                holder.frame.addView(holder.image);

                holder.statusView = view.findViewById(R.id.status);
                holder.statusContainer = (RelativeLayout)view.findViewById(R.id.im_choose_status_container);

                view.setTag(holder);
            } else {
                holder = (ChooseItemHolder) view.getTag();
            }

            ImageItem2 item = items.get(position);

            ImageRequest2 request = new ImageRequest2();
            // The decode size is a quarter of the screen each way, e.g. 1080x1920 gives 270x480.
            request.width = ScreenUtils.getWidth(context) / 4;
            request.height = ScreenUtils.getHeight(context) / 4;
            request.placeholder = R.drawable.im_picwall_default;
            request.url = item.path;

            try {
                // The tag holds the URL last requested for this ImageView, so a recycled cell
                // already showing this path is not loaded again.
                if (!request.url.equals(holder.image.getTag())) {
                    holder.image.setTag(request.url);
                    request.transformation = new ChooseImageTransform(this);
                    ImageConfig.getLoader().load(holder.image, request, null);
                }
            } catch (NullPointerException e) {
                // 目前先屏蔽空指针异常
            }
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 判断这张图片是否已选
            boolean selected = selectedPaths.contains(item.path);

            // 多选模式下显示选中状态
            holder.statusView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            holder.statusView.setSelected(selected);
            // A new listener captures this position on every bind, so a recycled cell reports its
            // current position, not the one it was created for.
            holder.statusContainer.setOnClickListener(new ChooseItemClickListener(this, holder, position));

            ret = view;
        }

        return ret;
    }

    public void setChooseListener(ImageChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public List<ImageItem2> getItems() {
        return items;
    }

}
