/*
 * Builds a shop header from a Shop. The constructor inflates the layout, and bindShop fills in the
 * logo, title, platform flag, tag icons, level icons, info rows, service section and notice. Icons
 * load through ImageUtils with an ImageSizeAdjustListener that is given the placeholder drawable's
 * intrinsic height. bindShopInfoRows records which row shows the favorite count, so later
 * setFavoriteAmount calls update that row.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.bean.JalnelixShopTags;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.utils.ImageSizeAdjustListener;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.ShopServiceBinder;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopHeaderView extends LinearLayout {
    private TextView favoriteCountView;
    private Context context;

    // Never runs; it only references Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopHeaderView(Context context, Shop shop) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.bj_shop_header, this);
        bindShop(shop);
    }

    public void setFavoriteAmount(int number) {
        // Guards against a call before bindShopInfoRows has picked the favorite-count row.
        if (null != favoriteCountView) {
            favoriteCountView.setText("收藏数:" + number);
        }
    }

    private void bindShop(Shop shop) {
        ImageUtils.loadImage((WdImageView) findViewById(R.id.shop_logo), shop.shopLogo);
        ((TextView) findViewById(R.id.shop_title)).setText(shop.name);
        WdImageView iconView = (WdImageView) findViewById(R.id.ziying_flag);
        String flagUrl = shop.platformSmallLogo;

        // The platform flag icon shows only when platformSmallLogo is non-empty.
        if (!TextUtils.isEmpty(flagUrl)) {
            iconView.setVisibility(VISIBLE);
            int h = ContextCompat.getDrawable(context, R.drawable.bl_custom_placeholder).getIntrinsicHeight();
            ImageUtils.loadImageWithListener(iconView, flagUrl, new ImageSizeAdjustListener(iconView, h));
        } else {
            iconView.setVisibility(GONE);
        }

        bindJalnelixTags(shop.jalnelixShopTags);
        ShopServiceBinder.showLevelIcons(shop.shopType, shop.shopGrade, (ViewGroup) findViewById(R.id.shop_grades_container));
        bindShopInfoRows(shop);

        // Only the "微店" type gets the jalnelix services. Every other type gets the Taobao services in
        // the same container.
        if ("微店".equals(shop.shopType)) {
            ShopServiceBinder.bindJalnelixServices(context, shop, findViewById(R.id.shop_service_config_vshop));
        } else {
            ShopServiceBinder.bindTaobaoServices(context, shop, findViewById(R.id.shop_service_config_vshop));
        }

        // The notice row is hidden when the notice is empty and shown with its text otherwise.
        if (TextUtils.isEmpty(shop.notice)) {
            this.findViewById(R.id.rl_notice).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.rl_notice).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_notice)).setText(shop.notice);
        }
    }

    private void bindJalnelixTags(List<JalnelixShopTags> tags) {
        ViewGroup tagsContainer = (ViewGroup) findViewById(R.id.vshop_iconlist_container);

        if (ListUtils.isEmpty(tags)) {
            tagsContainer.setVisibility(View.GONE);
        } else {
            // Adds one icon view per tag with an 8 dp left margin; views are appended, so the
            // container holds exactly the tags only because this runs once, from the constructor.
            for (int i = 0; i < tags.size(); i++) {
                JalnelixShopTags tag = tags.get(i);
                WdImageView iconView = new WdImageView(context);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtils.dipToPx(context, 8.0f);
                tagsContainer.addView(iconView, layoutParams);
                int h = ContextCompat.getDrawable(context, R.drawable.bl_custom_placeholder).getIntrinsicHeight();
                ImageUtils.loadImageWithListener(iconView, tag.iconUrl, new ImageSizeAdjustListener(iconView, h));
            }

            tagsContainer.setVisibility(View.VISIBLE);
        }
    }

    // Fills the info rows in order and hides the rows left unused
    private void bindShopInfoRows(Shop shop) {
        List<TextView> infoRows = new ArrayList<>();
        infoRows.add((TextView) findViewById(R.id.txt_location));
        infoRows.add((TextView) findViewById(R.id.txt_rate));
        infoRows.add((TextView) findViewById(R.id.txt_favorite_count));

        // Each present field takes the first free row. With no location but a rate, the rate goes
        // into txt_location, the favorite count into txt_rate, and txt_favorite_count is left
        // unused.
        if (!TextUtils.isEmpty(shop.location)) {
            TextView location = infoRows.remove(0);
            location.setText("所在地:" + shop.location);
        }

        if (!TextUtils.isEmpty(shop.rate)) {
            TextView rate = infoRows.remove(0);
            rate.setText("好评率:" + shop.rate);
        }

        // Always takes a row, so the favorite count is shown even when location and rate are
        // empty.
        favoriteCountView = infoRows.remove(0);
        this.setFavoriteAmount(shop.favoriteAmount);

        for (View row : infoRows) {
            // INVISIBLE keeps the unused rows' space in the layout, unlike GONE.
            row.setVisibility(View.INVISIBLE);
        }
    }
}
