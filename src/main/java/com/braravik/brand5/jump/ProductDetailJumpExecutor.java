/*
 * Opens ProductDetailActivity for a product id taken from jumpInfo.id or, if that is empty, from
 * the first extParams entry. It also adds optional sold-out and presell flags parsed from subId
 * and content.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.utils.ListUtils;

import java.util.List;

public class ProductDetailJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ProductDetailJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String productId = jumpInfo.id;
        if (TextUtils.isEmpty(productId)) {
            List<String> extParams = jumpInfo.extParams;
            if (ListUtils.isNotEmpty(extParams)) {
                productId = extParams.get(0);
            }
        }
        // When both sources are empty (e.g. id null and extParams empty), nothing is launched and
        // only a warning is logged.
        if (TextUtils.isEmpty(productId)) {
            logger.warn("jump to product detail, product id is required");
            return;
        }

        // 是否为售罄的商品
        if (!TextUtils.isEmpty(jumpInfo.subId)) {
            // Boolean.parseBoolean is true only for "true", ignoring case, so "1" or "yes" sends
            // false rather than leaving the extra out.
            intent.putExtra("isSoldOut", Boolean.parseBoolean(jumpInfo.subId));
        }

        if (!TextUtils.isEmpty(jumpInfo.content)) {
            // 是否为预售商品
            intent.putExtra("isPresell", Boolean.parseBoolean(jumpInfo.content));
        }

        intent.setClass(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }
}
