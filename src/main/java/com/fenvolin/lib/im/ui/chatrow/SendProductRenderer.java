/*
 * Renders a row that offers a product to send. newView builds the holder and stores it as the
 * view's tag. bindView reads the id, name and link from the message body's extras and shows the
 * name, and the button sends a product-link message through the chat fragment.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.R;
import com.fenvolin.lib.im.body.AbsMsgBody;
import com.fenvolin.lib.im.report.ProductInfo;
import com.fenvolin.lib.im.ui.ChatFragment;

class SendProductRenderer extends MessageRowFactory {

    public SendProductRenderer(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    public View newView(final Context context, final IMMessage message, final ViewGroup parent, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lib_im_row_send_product, null);
        final SendProductViewHolder viewHolder = new SendProductViewHolder();
        viewHolder.productName = (TextView) view.findViewById(R.id.im_id_productName);
        viewHolder.sendButton = (Button) view.findViewById(R.id.im_id_sendProduct);

        // bindView reads the holder back from this tag, so any view passed to bindView must have
        // been created by newView.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(Context context, IMMessage message, View convertView, int position) {
        AbsMsgBody body = message.mMsgBody;
        if (body != null) {
            final String productId = body.getStrAttributeFromExtra("productID");
            final String productName = body.getStrAttributeFromExtra("productName");
            final String productLink = body.getStrAttributeFromExtra("productLink");
            String productNameStr = productName;
            if (!TextUtils.isEmpty(productName)) {
                try {
                    //解析 &#32908;&#20307; 字符串
                    productNameStr = "" + Html.fromHtml(productName);
                } catch (Exception ex) {
                    productNameStr = productName;
                }
            }

            SendProductViewHolder viewHolder = (SendProductViewHolder) convertView.getTag();

            viewHolder.productName.setText(productNameStr);

            // The listener is given the raw name, not the decoded one, so the sent product carries
            // the name exactly as it is stored in the extras.
            viewHolder.sendButton.setOnClickListener(new SendClickListener(this,productId,productName,productLink));
        }
    }

    final void sendProductMessage(String productId, String productName, String productLink) {
        // With no fragment the tap does nothing; otherwise only the id, link and name are set, and
        // the product is sent as a one-element array.
        ChatFragment chatFragment = adapter.getFragment();
        if (chatFragment != null) {
            ProductInfo product = new ProductInfo();
            product.productId = productId;
            product.url = productLink;
            product.productName = productName;

            chatFragment.sendProductLinks(new ProductInfo[]{product});
        }
    }
}
