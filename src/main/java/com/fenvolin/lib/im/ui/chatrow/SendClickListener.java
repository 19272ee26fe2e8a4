/*
 * Sends the product offered in a send-product row when its button is tapped, passing the id, raw
 * name and link captured at bind time to SendProductRenderer.sendProductMessage.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final SendProductRenderer owner;
    final String productId;
    final String productName;
    final String productLink;

    SendClickListener(SendProductRenderer sendProductRenderer, String productId, String productName, String productLink) {
        this.owner = sendProductRenderer;
        this.productId = productId;
        this.productName = productName;
        this.productLink = productLink;
    }

    @Override
    public void onClick(View v) {
        owner.sendProductMessage(productId,productName,productLink);
    }
}
