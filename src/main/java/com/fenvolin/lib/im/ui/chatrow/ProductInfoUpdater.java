/*
 * Runs on the UI thread through UiUtils.post and forwards the fetched product to the renderer's
 * updateProductViews, with the callback's holder and message.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.fenvolin.lib.im.report.ProductInfo;

class ProductInfoUpdater implements Runnable{
    final ProductInfoCallback owner;
    final ProductInfo product;

    ProductInfoUpdater(ProductInfoCallback owner, ProductInfo product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void run() {
        owner.owner.updateProductViews(owner.holder,product,owner.message);
    }
}
