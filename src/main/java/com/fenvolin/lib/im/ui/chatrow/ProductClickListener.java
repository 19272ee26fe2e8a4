/*
 * Opens a product when its card in the chat is tapped, handing the stored context and product to
 * ImHelper.openProduct.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.view.View;

import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.report.ProductInfo;

class ProductClickListener implements View.OnClickListener {

    final ProductLinkRenderer owner;
    final Context context;
    final ProductInfo product;

    ProductClickListener(ProductLinkRenderer owner, Context context, ProductInfo product) {
        this.owner = owner;
        this.context = context;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The product captured when the row was bound is used, so a tap opens the product that row
        // showed when the listener was set.
        ImHelper.openProduct(context,product);
    }
}
