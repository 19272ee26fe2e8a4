/*
 * Opens ShopDetailActivity with the shop id from jumpInfo.id under the extra key jump_key_shop_id;
 * an empty id logs a warning and starts nothing.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.ShopDetailActivity;

public class ShopDetailJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopDetailJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        String shopId = jumpInfo.id;
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(shopId)) {
            logger.warn("shopId is required for jumpping to ShopDetailActivity!");
        } else {
            intent.setClass(context, ShopDetailActivity.class);
            intent.putExtra("jump_key_shop_id", shopId);
            context.startActivity(intent);
        }

    }
}
