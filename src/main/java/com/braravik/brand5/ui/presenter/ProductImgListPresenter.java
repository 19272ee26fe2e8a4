package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ProductImageListActivity;
import com.braravik.brand5.ui.view.NavigationView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;

/**
 * Renders the description and "imgs" list from the arguments as HTML for the NavigationView, and
 * opens the full image list.
 */
public class ProductImgListPresenter extends BasePresenter<NavigationView> {

    private Logger2 logger = LogHolder.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The key is spelled "puoductDes". It must match the key
        // ProductListTabPresenter.fillDetailBundle writes.
        description = arguments.getString("puoductDes");
    }

    private Context appContext;
    private String description;
    private Bundle arguments;

    public ProductImgListPresenter(Context context, Bundle arguments) {
        super();
        // The application context is kept, so the presenter does not hold the caller's Activity.
        this.appContext = context.getApplicationContext();
        this.arguments = arguments;
    }

    public void buildImageHtml() {

        StringBuilder html = new StringBuilder();
        ArrayList<String> images = arguments.getStringArrayList("imgs");

        // Without images nothing is shown at all, even when a description exists.
        if (!ListUtils.isEmpty(images)) {
            html.append("<html>" +
                "<head><meta name=\"viewport\" content=\"width=100%,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\" /><title>宝贝详情</title></head>" +
                    "<body style=\"margin: 0; padding: 0\">");

            if (!TextUtils.isEmpty(description)) {
                // The description is HTML-encoded before insertion, so markup in it is shown as
                // text.
                html.append("<div style = \"font-size:15px" +
                        ";margin-top:6px;margin-left:10px;margin-right:10px;margin-bottom:6px\">" +
                        TextUtils.htmlEncode(description) + "</div>");
            }

            for (int i = 0; i < images.size(); i++) {
                String imageUrl = images.get(i) == null ? "" : TextUtils.htmlEncode(images.get(i));

                // Only API 14 and 15 get margin-top:-3px on each image. font-size:0 on the wrapper
                // applies to all versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    html.append("<div style=\"font-size:0" +
                            ";width:100%; background-color:#ffffff; padding:0 0; " +
                            "text-align:center; margin:0 auto; \"><img src=\"" + imageUrl + "\" width=\"100%\" style=\"padding:0" +
                            ";margin:0" +
                            ";border:0" +
                            ";margin-top:-3px\" /></div>");
                } else {
                    html.append("<div style=\"font-size:0" +
                            ";width:100%; background-color:#ffffff; padding:0 0; " +
                            "text-align:center; margin:0 auto; \"><img src=\"" + imageUrl + "\" width=\"100%\" style=\"padding:0" +
                            ";margin:0" +
                            ";border:0" +
                            ";\" /></div>");
                }

            }
            html.append("</body></html>");
            logger.debug("baby detail imgs：" + html);
            NavigationView view = getView();
            if (view != null) {
                view.showNavigation(html.toString(), "text/html", "UTF-8");
            }
        }
    }

    public void openImageList() {
        try {
            // Reads the same "imgs" key as buildImageHtml, but as a Serializable. Any failure
            // here, including the cast, is caught and only printed.
            ArrayList<String> imgs = (ArrayList<String>) arguments.getSerializable("imgs");
            Intent intent = new Intent(appContext,ProductImageListActivity.class);
            intent.putStringArrayListExtra("imgs", imgs);
            NavigationView view = getView();
            if (view != null) {
                view.startNavigationActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
