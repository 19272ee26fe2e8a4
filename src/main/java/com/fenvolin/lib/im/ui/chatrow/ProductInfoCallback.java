/*
 * Handles the server reply to a product lookup started by ProductLinkRenderer.bindProduct. It
 * builds a new ProductInfo from the reply's result.item object, keeping the id and link of the
 * original product. It then posts a ProductInfoUpdater to refresh the row on the UI thread, and
 * stores the fetched fields as extra attributes on the message through the renderer.
 */
package com.fenvolin.lib.im.ui.chatrow;

import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.report.ProductInfo;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ProxyResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ProductInfoCallback extends ProxyResponseHandler {
    final ProductLinkRenderer owner;
    final ProductInfo product;
    final ProductViewHolder holder;
    final IMMessage message;

    ProductInfoCallback(ProductLinkRenderer owner, ProductInfo product, ProductViewHolder holder, IMMessage message) {
        this.owner = owner;
        this.product = product;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void handleJsonObject(NetRequest request, Header[] headers, JSONObject rootJson) {

        try {
            // getJSONObject throws if result or item is missing, which skips both the view refresh
            // and the save and goes straight to the catch.
            JSONObject resultJson = rootJson.getJSONObject("result");
            JSONObject productJson = resultJson.getJSONObject("item");

            ProductInfo info = new ProductInfo();
            info.productId = product.productId;
            info.productName = productJson.optString("name");
            info.imageUrl = productJson.optString("imageUrlForIphone");
            info.price = productJson.optString("price");
            info.shopName = productJson.optString("shop_name");
            info.url = product.url;

            // The refresh is queued before the conversation id is worked out, so an error there
            // still leaves the row updated.
            UiUtils.post(new ProductInfoUpdater(this,info));

            //保存商品扩展信息
            // chat type 0: single chat, keyed by the other participant
            long conversationId = message.mChatType == 0 ? message.getParticipantUid() : message.mToContact.mId;
            owner.saveProductExtra(conversationId, message, info);
        } catch (Exception exception) {
            ProductInfoCallback.log.error("obtain product info error",exception);
        }
    }
}
