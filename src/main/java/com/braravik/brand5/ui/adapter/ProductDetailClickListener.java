/*
 * Opens product detail when a product row is clicked, or shows a toast instead when saleStatus is
 * -1. The detail screen receives the product id, the owner's referrer when non-empty, a sold-out
 * flag for saleStatus 2, and a presell flag only for saleStatus 3.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.utils.UiUtil;

class ProductDetailClickListener implements View.OnClickListener {
    final Product product;
    final NearByShopView owner;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ProductDetailClickListener(NearByShopView owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (product.saleStatus == -1) {
            UiUtil.showToast(owner.context, "该商品已经下架！");
        } else {
            Intent intent = new Intent(owner.context, ProductDetailActivity.class);
            intent.putExtra("productId", product.id);
            if (!TextUtils.isEmpty(owner.referrer)) {
                intent.putExtra("refer", owner.referrer);
            }
            // Always sent, and false for every status except 2. isPresell, by contrast, is added
            // only when true.
            intent.putExtra("isSoldOut", product.saleStatus == 2);
            if (product.saleStatus == 3) {
                intent.putExtra("isPresell", true);
            }
            owner.context.startActivity(intent);
        }

    }
}
