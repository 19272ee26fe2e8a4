/*
 * Image message body that keeps local and remote image paths in the detail map. The thumbnail and
 * preview URLs prefer the local path. Otherwise they rewrite the remote URL's w and h query values
 * to a target size: a dimension resource for thumbnails, and the screen width for the preview and
 * the sent body. The rewrite happens only when both w and h are present and the ratio is positive,
 * and any exception returns the URL unchanged.
 */
package com.fenvolin.lib.im.body;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.QueryParser;
import com.fenvolin.lib.device.BitmapUtils;
import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.wire.msg.EConstMsgMediaTypes;
import com.fenvolin.lib.im.ImSdk;

import java.util.Map;

public class ImageMsgBody extends AbsMsgBody {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ImageMsgBody() {
        super();
    }

    public ImageMsgBody(String summary) {
        this(summary, null);
    }

    /**
     * A non-empty summary is taken as the remote path of a new image, and the attributes are then
     * ignored; otherwise the attributes map becomes the detail map. The text body stays null in
     * both cases.
     */
    public ImageMsgBody(String summary, Map<String, Object> attributes) {
        if (!TextUtils.isEmpty(summary)) {
            /** 新的图片消息，summary是图片地址 */
            setRemoteImgPath(summary);
        } else {
            setAttributes(attributes);
        }
    }
    
    public void setLocalImgPath(String path) {
        addAttributeToDetail("localPath", path);
    }

    public void setRemoteImgPath(String path) {
        addAttributeToDetail("remotePath", path);
    }
    
    public String getLocalImgPath() {
        return getStrAttributeFromDetail("localPath");
    }

    public String getRemoteImgPath() {
        return getStrAttributeFromDetail("remotePath");
    }

    /**
     * What is sent is the remote URL rewritten to screen width, not the stored text body.
     */
    @Override
    public String getSendMsgBodyData() {
        return createBigUrl(getRemoteImgPath());
    }
    
    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public int getMediaType() {
        return EConstMsgMediaTypes.MSG_MEDIA_TYPE_IMG.getValue();
    }

    @Override
    public int getShowType() {
        return 2;
    }

    public String getThumbnailsUrl() {
        //只有自己是本地路径，对方是远程路径
        String localPath = getLocalImgPath();
        return TextUtils.isEmpty(localPath) ? createScaleUrl(getRemoteImgPath()) :
               localPath;
    }

    public String getPreviewPicUrl() {
        //只有自己是本地路径，对方是远程路径
        return TextUtils.isEmpty(getLocalImgPath()) ? createBigUrl(getRemoteImgPath()) : getLocalImgPath();
    }

    /**
     * 图片聊天缩略图url
     */
    public static String createScaleUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Context context = ImSdk.getInstance().getContext();
                int newWidth = context.getResources().getDimensionPixelSize(
                        R.dimen.im_image_width);
                double aspectRatio = BitmapUtils.getAspectRatio(url);
                // Example: a width of 300 px and a ratio of 1.5 give a height of 450. The cast
                // truncates, so a ratio of 1.333 gives 399.
                int newHeight = (int) (newWidth * aspectRatio);

                Map<String, String> parseResult = QueryParser.parseQuery(url);
                String w = parseResult.get("w");
                String h = parseResult.get("h");
                // Example: "...?w=100&h=150" becomes "...?w=300&h=450". replaceAll replaces every
                // occurrence of "w=100" and "h=150" anywhere in the URL, matched as a regular
                // expression.
                if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h) && aspectRatio > 0) { // 有参数，不能盲目拼接
                    String newW = "w=" + newWidth;
                    String newh = "h=" + newHeight;
                    w = "w=" + w;
                    h = "h=" + h;
                    url = url.replaceAll(w, newW);
                    url = url.replaceAll(h, newh);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return url;
    }

    /**
     * 图片聊天详情页url
     */
    private static String createBigUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Context context = ImSdk.getInstance().getContext();
                // Same rewrite as createScaleUrl, but sized to the screen width instead of the
                // dimension resource.
                int newWidth = ScreenUtils.getWidth(context);
                double aspectRatio = BitmapUtils.getAspectRatio(url);
                int newHeight = (int) (newWidth * aspectRatio);

                Map<String, String> parseResult = QueryParser.parseQuery(url);
                String w = parseResult.get("w");
                String h = parseResult.get("h");
                if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h) && aspectRatio > 0) { // 有参数，不能盲目拼接
                    String newW = "w=" + newWidth;
                    String newh = "h=" + newHeight;
                    w = "w=" + w;
                    h = "h=" + h;
                    url = url.replaceAll(w, newW);
                    url = url.replaceAll(h, newh);
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return url;
    }
}
