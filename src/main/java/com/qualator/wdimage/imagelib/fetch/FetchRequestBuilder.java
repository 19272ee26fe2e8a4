/*
 * Collects the settings for one image load and produces a FetchRequest from them. Builders come
 * only from of(uri), because the constructor is private, and every setter returns the builder so
 * calls can be chained. build() passes the builder to FetchRequest, whose constructor copies each
 * value out through the getters. The chosen FetchStrategy decides whether the request loads into a
 * DraweeView or a callback, and FetchRequest.fetch dispatches to it.
 */
package com.qualator.wdimage.imagelib.fetch;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest.RequestLevel;
import com.facebook.imagepipeline.request.Postprocessor;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;

public class FetchRequestBuilder {

    /**
     * This must be set before FetchRequest.fetch is called, because fetch calls the strategy
     * directly with no null check.
     */
    private FetchStrategy fetchBehavior;

    /**
     * 请求的图片url
     */
    private Uri uri;

    /**
     * 用于自己构建的url
     */
    private int width;
    /**
     * Width and height are copied into the request's ImgUrlFormat. The fetchers hand that object
     * to ImageUrlUtils.buildUrl for network URIs. For other URIs they turn the two values into
     * ResizeOptions when both are positive.
     */
    private int height;

    private int cp;
    private int sd;
    private int tagColor;
    private String imgFormat;
    private int zoom;

    /**
     * 默认图片格式
     */
    private String defaultFormat = ImageComponent.getInstance().getImgFormat();

    /**
     * drawee加载
     */
    private DraweeView draweeView;

    /**
     * callback加载
     */
    private ImageLoadCallback callBack;

    /**
     * Controls whether the image should be rotated according to its EXIF orientation. <br>
     * 是否保留图片方向。
     */
    private boolean autoRotateEnabled = true;

    /**
     * The request priority for use with data sources such as the network stack.
     * 设置图片请求的优先级，常量有
     * <p><br>
     * high<br>
     * mid<br>
     * low
     */
    private Priority priority = Priority.HIGH;

    /**
     * Lowest request level that is allowed for the fetch.
     * 设置当前请求级别
     * <p><br>
     * FULL_FETCH
     * BITMAP_MEMORY_CACHE
     * ENCODED_MEMORY_CACHE
     * DISK_CACHE
     */
    private RequestLevel requestLevel = RequestLevel.FULL_FETCH;

    /**
     * 是否要把url转换为支持的格式
     */
    private boolean urlFormat = ImageComponent.getInstance().isUrlFormat();

    /**
     * Returns the Postprocessor to be applied to the image, or null if no
     * postprocessor is to be applied.
     */
    private Postprocessor postprocessor;

    /**
     * Controller listener to listen
     * 设置当前请求结果监听器
     */
    private ControllerListener controllerListener;


    /**
     * Keeping the constructor private makes of(uri) the only entry point. The field defaults for
     * format and URL conversion are read from ImageComponent's singleton at this moment, so later
     * changes to those settings do not reach builders that already exist.
     */
    private FetchRequestBuilder() {
    }

    /**
     * The URI given here can still be replaced later with setUri.
     */
    public static FetchRequestBuilder of(Uri uri) {
        return new FetchRequestBuilder().setUri(uri);
    }

    /**
     * Use ViewFetcher to load into a DraweeView or CallbackFetcher to deliver to an
     * ImageLoadCallback.
     */
    public FetchRequestBuilder setFetchBehavior(FetchStrategy fetchBehavior) {
        this.fetchBehavior = fetchBehavior;
        return this;
    }

    public FetchRequestBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public FetchRequestBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public FetchRequestBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * This replaces the format taken from ImageComponent when the builder was created, and it
     * becomes the image format of the request's ImgUrlFormat.
     */
    public FetchRequestBuilder setDefaultFormat(String defaultFormat) {
        this.defaultFormat = defaultFormat;
        return this;
    }

    /**
     * ViewFetcher does nothing without this view. Both fetchers also pass it to
     * ImageUrlUtils.buildUrl for network URIs.
     */
    public FetchRequestBuilder setDraweeView(DraweeView draweeView) {
        this.draweeView = draweeView;
        return this;
    }

    /**
     * CallbackFetcher requires this and throws UnsupportedOperationException when it is null.
     */
    public FetchRequestBuilder setCallBack(ImageLoadCallback callBack) {
        this.callBack = callBack;
        return this;
    }

    public FetchRequestBuilder setPostprocessor(Postprocessor postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    /**
     * Only ViewFetcher installs this listener on the Fresco controller. CallbackFetcher reports
     * through the callback.
     */
    public FetchRequestBuilder setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
        return this;
    }

    public FetchStrategy getFetchBehavior() {
        return fetchBehavior;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCp() {
        return cp;
    }

    public int getSd() {
        return sd;
    }

    public int getTagColor() {
        return tagColor;
    }

    public String getImgFormat() {
        return imgFormat;
    }

    public int getZoom() {
        return zoom;
    }

    public String getDefaultFormat() {
        return defaultFormat;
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
     * FetchRequest's constructor reads this to set the URL-conversion flag on its ImgUrlFormat.
     */
    @Deprecated
    public boolean isUrlFormat() {
        return urlFormat;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }

    public ControllerListener getControllerListener() {
        return controllerListener;
    }

    /**
     * Each call creates a new FetchRequest with its own ImgUrlFormat. One builder can therefore
     * produce several requests, and changing the builder afterwards leaves requests already built
     * unchanged.
     */
    public FetchRequest build() {
        return new FetchRequest(this);
    }
}
