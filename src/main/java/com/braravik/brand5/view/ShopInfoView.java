/*
 * Builds a shop header: the constructor inflates the shop_info layout into itself and fills it
 * from the given Shop, keeping no fields afterwards. It loads the shop logo, shows an optional
 * platform badge, sets the name and appends one icon per tag through addJalnelixTags. It hands the
 * level icons and the service row to ShopServiceBinder. The divider, badge, tag strip and service
 * row are shown or hidden here from the data, so a Shop with empty fields gives a shorter header
 * rather than blank slots.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.JalnelixShopTags;
import com.braravik.brand5.bean.ShopService;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.utils.ImageSizeAdjustListener;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.utils.ShopServiceBinder;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.List;

/**
 * 店铺信息View. 头像、名字、店铺等级等.
 */
public class ShopInfoView extends LinearLayout {

    public ShopInfoView(Context context, Shop shop, boolean hasParent) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.shop_info, this);
        // hasParent false hides the shop_type_divider view; true leaves it as the layout defines
        // it.
        if (!hasParent) {
            findViewById(R.id.shop_type_divider).setVisibility(GONE);
        }
        WdImageView imageView = (WdImageView) findViewById(R.id.shop_image);
        ImageUtils.loadImage(imageView, shop.shopLogo);

        WdImageView smallLogo = (WdImageView) findViewById(R.id.shop_small_logo);
        String platformSmallLogo = shop.platformSmallLogo;

        // A null or empty platformSmallLogo hides the badge view instead of leaving an empty image
        // in place.
        if (!TextUtils.isEmpty(platformSmallLogo)) {
            smallLogo.setVisibility(VISIBLE);

            // The badge is fitted against the intrinsic height of the item_tag_bg drawable, the
            // same reference addJalnelixTags uses for tag icons, so both kinds of icon get one
            // target height.
            int roundRectHeight = ContextCompat.getDrawable(smallLogo.getContext(),
                    R.drawable.item_tag_bg).getIntrinsicHeight();

            ImageSizeAdjustListener imageSizeAdjustListener = new ImageSizeAdjustListener(smallLogo,
                    roundRectHeight);
            ImageUtils
                    .loadImageWithListener(smallLogo, platformSmallLogo, imageSizeAdjustListener);
        }
        else {
            smallLogo.setVisibility(GONE);
        }

        TextView shopName = (TextView) findViewById(R.id.shop_name);
        shopName.setText(shop.name);

        addJalnelixTags(context, shop.jalnelixShopTags);

        ViewGroup levelIconsContainer = (ViewGroup) findViewById(R.id.grade_container);
        ShopServiceBinder.showLevelIcons(shop.shopType, shop.shopGrade, levelIconsContainer);

        RelativeLayout shopService = (RelativeLayout) findViewById(R.id.shop_service);

        // The binder methods receive the whole Shop; these two lists only decide whether the
        // service row is shown.
        List<ShopService> jalnelixServiceList = shop.jalnelixServiceList;
        List<ShopService> taobaoShopServiceList = shop.taobaoShopServiceList;

        // Only the exact shopType "微店" takes the jalnelix list. Any other value, null included, takes
        // the taobao list. In both cases the service row is hidden when the chosen list is empty.
        if ("微店".equals(shop.shopType)) {
            if (ListUtils.isNotEmpty(jalnelixServiceList)) {
                shopService.setVisibility(VISIBLE);
                ShopServiceBinder.bindJalnelixServices(context, shop, shopService);
            }
            else {
                shopService.setVisibility(View.GONE);
            }
        }
        else {
            if (ListUtils.isNotEmpty(taobaoShopServiceList)) {
                shopService.setVisibility(VISIBLE);
                ShopServiceBinder.bindTaobaoServices(context, shop, shopService);
            }
            else {
                shopService.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one WdImageView per tag to jalnelix_tags_container, each with an 8dp left margin and
     * loaded from its iconUrl; a null or empty list hides the container instead. Only the
     * constructor calls this, once, so the container never holds icons from an earlier shop.
     */
    private void addJalnelixTags(Context context, List<JalnelixShopTags> jalnelixShopTags) {
        ViewGroup jalnelixTagsContainer = (ViewGroup) findViewById(R.id.jalnelix_tags_container);

        if (ListUtils.isEmpty(jalnelixShopTags)) {
            jalnelixTagsContainer.setVisibility(View.GONE);
        }
        else {
            for (int i = 0; i < jalnelixShopTags.size(); i++) {
                JalnelixShopTags jalnelixShopTag = jalnelixShopTags.get(i);
                WdImageView tagIcon = new WdImageView(context);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtils.dipToPx(context, 8);
                jalnelixTagsContainer.addView(tagIcon, layoutParams);

                int roundRectHeight = ContextCompat.getDrawable(tagIcon.getContext(),
                        R.drawable.item_tag_bg).getIntrinsicHeight();
                ImageUtils.loadImageWithListener(tagIcon, jalnelixShopTag.iconUrl,
                        new ImageSizeAdjustListener(tagIcon, roundRectHeight));

            }

            jalnelixTagsContainer.setVisibility(View.VISIBLE);
        }
    }

}
