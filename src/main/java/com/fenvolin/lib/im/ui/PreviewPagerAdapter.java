/*
 * Pager adapter that shows one image page per path. instantiateItem inflates a page, sizes an
 * ImageView to the image's aspect ratio and starts the load with ShowImageCallback. It then adds
 * the page to the container and returns its PreviewItemHolder as the page key. isViewFromObject
 * and destroyItem read the page view back from that holder.
 */
package com.fenvolin.lib.im.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.im.image.ImageSize;
import com.fenvolin.lib.im.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

final class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> paths;

    final IMPreviewActivity activity;

    private int screenWidth;
    private int screenHeight;

    public PreviewPagerAdapter(IMPreviewActivity activity, Context context, List<String> paths) {
        this.activity = activity;
        // The paths are copied, so later changes to the caller's list do not alter the page count
        // the pager has seen.
        this.paths = new ArrayList<String>(paths.size());
        for (String path : paths) {
            this.paths.add(path);
        }
        this.context = context;
        this.screenWidth  = ScreenUtils.getWidth(context);
        this.screenHeight = ScreenUtils.getHeight(context);
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 创建view
        View view = LayoutInflater.from(context).inflate(R.layout.lib_im_preview_item, null);
        PreviewItemHolder holder = new PreviewItemHolder();
        holder.itemView = view;

        // 加载图片
        String imagePath = paths.get(position);
        ImageRequest2 request = new ImageRequest2();
        request.url = imagePath;
        ImageSize imageSize = ImageUtils.imageSize(imagePath);
        // Tall images are fitted to the pager's current height rather than the screen height.
        int imageH = activity.viewPager.getHeight();

        // Square images take this branch and are fitted to the screen width.
        if (imageSize.width >= imageSize.height) {
            // 宽图（横着的）
            request.width = screenWidth;
            // Multiplying by 1.0f makes the ratio a float before scaling; e.g. an 800x400 image on
            // a 1080-wide screen gets 1080/800*400 = 540 high, where integer math would give
            // 1*400.
            request.height = (int)(request.width * 1.0f / imageSize.width * imageSize.height);
        } else {
            // 长图(竖着的)
            request.height = imageH;
            // The same ratio on the other axis: a 600x1200 image in a 1600-high pager gets
            // 1600/1200*600 = 800 wide.
            request.width = (int)(request.height * 1.0f / imageSize.height * imageSize.width);
        }

        holder.imageContainer = (LinearLayout)view.findViewById(R.id.fly_preview_image_view);
        holder.imageView = ImageConfig.getLoader().createView(context);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(request.width, request.height);
        holder.imageContainer.addView(holder.imageView, lp);
        holder.loadingView = view.findViewById(R.id.loading);
        holder.imageView.setImageDrawable(null);
        holder.loadingView.setVisibility(View.VISIBLE);
        request.forceReload = false;
        request.placeholder = R.drawable.im_picwall_big_preview;
        request.transformation = new PreviewImageTransform(this);

        // ShowImageCallback compares against this URL tag, so the tag set here lets its error
        // handling act on this view.
        if (!request.url.equals(holder.imageView.getTag())) {
            holder.imageView.setTag(request.url);
            ImageConfig.getLoader().load(holder.imageView, request, new ShowImageCallback(holder, imagePath));
        }

        // The View-typed signature leaves the container's type open, so the page is attached only
        // when the container is a ViewGroup.
        if (container instanceof ViewGroup) {
            ((ViewGroup)container).addView(view);
        }

        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is a holder, so a view matches only the page view stored in it.
        return view == ((PreviewItemHolder)object).itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((PreviewItemHolder)object).itemView);
    }
}
