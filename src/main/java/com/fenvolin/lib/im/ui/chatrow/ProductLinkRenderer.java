/*
 * Renders chat rows for product-link messages: it picks a sent or received layout, builds a holder
 * with a width-capped card, and fills in the name, shop, price and image from the product in the
 * message body. When the name or image URL is empty, it asks the server for the item, and
 * ProductInfoCallback later feeds the reply into updateProductViews and saveProductExtra. The
 * product id kept as the name view's tag lets a late reply for a recycled holder be ignored.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lib.im.ApiUrls;
import com.fenvolin.lib.im.ConversationManager;
import com.fenvolin.lib.im.ConversationMessages;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.ProductLinkBody;
import com.fenvolin.lib.im.image.ImageConfig;
import com.fenvolin.lib.im.image.ImageRequest2;
import com.fenvolin.lib.im.report.ProductInfo;
import com.fenvolin.lib.im.signing.SafeSigner;
import com.fenvolin.lib.device.DensityUtils;
import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.net.HttpExecManager;
import com.fenvolin.net.request.KeyedRequest;

import java.util.HashMap;
import java.util.Map;

class ProductLinkRenderer extends BaseMessageRow {

    public ProductLinkRenderer(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public View newView(final Context context, final IMMessage message, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View productConver;
        // 2: received message
        if (message.mMsgDirect == 2) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied against any parent here.
            productConver = inflater.inflate(R.layout.lib_im_row_received_productlink, null);
        } else {
            productConver = inflater.inflate(R.layout.lib_im_row_sent_productlink, null);
        }
        return productConver;
    }

    @Override
    protected MessageViewHolder createHolder(View view) {
        ProductViewHolder viewHolder = new ProductViewHolder();
        viewHolder.productName = (TextView) view.findViewById(R.id.im_id_product_name);
        viewHolder.shopName = (TextView) view.findViewById(R.id.im_id_shop_name);
        viewHolder.productPrice = (TextView) view.findViewById(R.id.im_id_product_price);
        viewHolder.imageContainer = (FrameLayout) view.findViewById(R.id.im_id_product_img);

        // The image view comes from the configured loader and is added to the container at
        // runtime, so the layout only supplies the FrameLayout slot.
        viewHolder.productImage = ImageConfig.getLoader().createView(view.getContext());
        viewHolder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.imageContainer.addView(viewHolder.productImage);

        viewHolder.productInfo = view.findViewById(R.id.im_id_product_info);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.productInfo.getLayoutParams();
        // Card width is three fifths of the screen width, capped at 250 dp; for example, a 1080 px
        // screen at density 3 gives min(648, 750) = 648 px.
        params.width = Math.min(ScreenUtils.getWidth(view.getContext()) * 3 / 5, DensityUtils.dpToPx(view.getContext(), 250.0F));
        viewHolder.productInfo.setLayoutParams(params);

        return viewHolder;
    }

    @Override
    protected void bindContent(Context context, IMMessage message, MessageViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        bindProduct(context, message, viewHolder);
    }

    private void bindProduct(Context context, IMMessage message, ProductViewHolder holder) {
        // The cast assumes this row only gets ProductLinkBody messages; with a null body the
        // recycled views keep whatever they showed before.
        ProductLinkBody body = (ProductLinkBody) message.mMsgBody;
        if (body != null) {
            ProductInfo product = body.getProduct();
            // Setting the id tag first lets updateProductViews accept this product and reject a
            // reply for whatever the holder showed earlier.
            holder.productName.setTag(product.productId);

            // update views
            updateProductViews(holder, product, message);

            // 设置点击事件
            holder.productInfo.setOnClickListener(new ProductClickListener(this, context, product));

            // 查询商品信息
            // 如果为空的话再去服务端拉下
            if (TextUtils.isEmpty(product.productName) || TextUtils.isEmpty(product.imageUrl)) {
                // The request carries only product_id, and the reply goes to ProductInfoCallback
                // along with this holder and message.
                KeyedRequest request = new SafeSigner(context, ApiUrls.getImageItemUrl());
                request.addParam("product_id", product.productId);

                HttpExecManager.execute(request, new ProductInfoCallback(this, product, holder, message));
            }
            // 设置长按事件
            holder.productInfo.setOnLongClickListener(new ProductLongClickListener(this, product, context));
        }
    }

    void updateProductViews(final ProductViewHolder holder, final ProductInfo product, final IMMessage message) {
        // The product is applied only if the holder has no id tag or the tag matches; for example,
        // a reply for product A that arrives after the holder was rebound to product B is dropped.
        String holderProductId = (String) holder.productName.getTag();
        if (TextUtils.isEmpty(holderProductId) || holderProductId.equals(product.productId)) {
            setTextOrHide(holder.productName, "", product.productName);
            setTextOrHide(holder.shopName, "卖家：", product.shopName);
            setTextOrHide(holder.productPrice, "", product.price);

            if (TextUtils.isEmpty(product.imageUrl)) {
                // Clearing the tag means a later call with an image URL will load it, because the
                // message comparison below can no longer match.
                holder.productImage.setImageResource(R.drawable.lib_im_product_default);
                holder.productImage.setTag(null);
            } else {
                ImageRequest2 imageReq = new ImageRequest2();
                imageReq.url = product.imageUrl;
                imageReq.placeholder = R.drawable.lib_im_product_default;
                int productSize = holder.imageContainer.getContext().getResources().getDimensionPixelOffset(R.dimen.im_chat_product_link_size);
                imageReq.width = productSize;
                imageReq.height = productSize;

                // The message object itself is the image tag, compared by reference, so rebinding
                // the same message skips the reload while a new message or a cleared tag starts
                // one.
                if (message != holder.productImage.getTag()) {
                    holder.productImage.setTag(message);
                    ImageConfig.getLoader().load(holder.productImage, imageReq, null);
                }
            }
        }
    }

    /**
     * Writes the fetched fields under fixed keys; if the conversation holds a message with this
     * id, it is updated there, and otherwise the attributes are added to the message object passed
     * in.
     */
    void saveProductExtra(long conversationId, IMMessage message, ProductInfo info) {
        try {
            Map<String, Object> extraAttributes = new HashMap<String, Object>();
            extraAttributes.put("productID", info.productId);
            extraAttributes.put("productLink", info.url);
            extraAttributes.put("productName", info.productName);
            extraAttributes.put("shopName", info.shopName);
            extraAttributes.put("productPrice", info.price);
            extraAttributes.put("productUrl", info.imageUrl);

            ConversationMessages conversationMessages = ConversationManager.getInstance().
                    getOrCreateConversation(conversationId, message.mChatType);

            if (conversationMessages != null) {
                IMMessage updateMessage = conversationMessages.getMessageById(message.mMsgID);
                if (updateMessage == null) {
                    message.addAllExtraAttributes(extraAttributes);
                } else {
                    conversationMessages.updateExtraAttributes(message.mMsgID, extraAttributes);
                }
            }
        } catch (Exception e) {
        }
    }

    private void setTextOrHide(TextView text, String prefix, String value) {
        // Hiding first and showing only a non-empty value keeps a recycled view from showing text
        // from an earlier product; an empty value leaves the line hidden.
        text.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(value)) {
            text.setText(prefix + value);
            text.setVisibility(View.VISIBLE);
        }
    }
}
