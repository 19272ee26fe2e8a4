package com.qualator.wdimage.imagelib.fetch;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest.RequestLevel;
import com.facebook.imagepipeline.request.Postprocessor;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;

/**
 * Values copied from a FetchRequestBuilder at build time. Later setter calls on that builder do
 * not change this request.
 */
public class FetchRequest {

    private FetchStrategy fetchBehavior;

    /**
     * 请求的图片url
     */
    private Uri uri;
    /**
     * 用于自己构建的url
     */
    private final ImgUrlFormat urlFormat;

    /**
     * drawee加载
     */
    private final DraweeView draweeView;

    /**
     * callback加载
     */
    private final ImageLoadCallback callBack;


    /**
     * Controls whether the image should be rotated according to its EXIF orientation. <br>
     * 是否保留图片方向。
     */
    private final boolean autoRotateEnabled;

    /**
     * The request priority for use with data sources such as the network stack.
     * 设置图片请求的优先级，常量有
     * <p><br>
     * high<br>
     * mid<br>
     * low
     */
    private final Priority priority;


    /**
     * Lowest request level that is allowed for the fetch.
     * 设置当前请求级别
     * <p><br>
     * FULL_FETCH
     * BITMAP_MEMORY_CACHE
     * ENCODED_MEMORY_CACHE
     * DISK_CACHE
     */
    private final RequestLevel requestLevel;

    /**
     * Returns the Postprocessor to be applied to the image, or null if no
     * postprocessor is to be applied.
     */
    private final Postprocessor postprocessor;

    /**
     * Controller listener to listen
     * 设置当前请求结果监听器
     */
    private final ControllerListener controllerListener;


    protected FetchRequest(FetchRequestBuilder builder) {
        fetchBehavior = builder.getFetchBehavior();
        uri = builder.getUri();

        // Width and height are stored only in this ImgUrlFormat. getWidth and getHeight read
        // through it, so URL rewriting and local resizing see the same numbers.
        urlFormat = new ImgUrlFormat();
        urlFormat.setWidth(builder.getWidth());
        urlFormat.setHeight(builder.getHeight());
        urlFormat.setCp(builder.getCp());
        urlFormat.setSd(builder.getSd());
        urlFormat.setTagColor(builder.getTagColor());
        urlFormat.setTagTxt(builder.getImgFormat());
        urlFormat.setZoom(builder.getZoom());
        urlFormat.setImgFormat(builder.getDefaultFormat());
        urlFormat.setUrlFormat(builder.isUrlFormat());

        draweeView = builder.getDraweeView();
        callBack = builder.getCallBack();
        autoRotateEnabled = builder.isAutoRotateEnabled();
        priority = builder.getPriority();
        requestLevel = builder.getRequestLevel();
        postprocessor = builder.getPostprocessor();
        controllerListener = builder.getControllerListener();
    }

    /**
     * The builder has no default strategy. If none was set, this throws NullPointerException.
     */
    public void fetch() {
        this.fetchBehavior.fetch(this);
    }


    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return urlFormat.getWidth();
    }

    public int getHeight() {
        return urlFormat.getHeight();
    }

    public DraweeView getDraweeView() {
        return draweeView;
    }

    public ImageLoadCallback getCallBack() {
        return callBack;
    }

    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    public Priority getPriority() {
        return priority;
    }

    public RequestLevel getRequestLevel() {
        return requestLevel;
    }

    /**
     * Returns the live object. Changing it also changes what getWidth and getHeight return.
     */
    public ImgUrlFormat getUrlFormat() {
        return urlFormat;
    }




    public Postprocessor getPostprocessor() {
        return postprocessor;
    }

    public ControllerListener getControllerListener() {
        return controllerListener;
    }

    /**
     * The URL format, postprocessor and controller listener are left out of this text.
     */
    @Override
    public String toString() {
        return "WdFetcher{" +
                "fetchBehavior=" + fetchBehavior +
                ", imgUri=" + uri +
                ", autoRotateEnabled=" + autoRotateEnabled +
                ", priority=" + priority +
                ", requestLevel=" + requestLevel +
                ", mDraweeView=" + draweeView +
                ", callBack=" + callBack +
                '}';
    }
}
