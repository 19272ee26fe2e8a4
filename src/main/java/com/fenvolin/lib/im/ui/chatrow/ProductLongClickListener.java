/*
 * Copies the product link to the clipboard on a long press and shows a toast when the copy
 * succeeds.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.lib.device.UiUtils;
import com.fenvolin.lib.im.report.ProductInfo;

class ProductLongClickListener implements View.OnLongClickListener {
    final ProductLinkRenderer owner;
    final ProductInfo product;
    final Context context;

    ProductLongClickListener(ProductLinkRenderer owner, ProductInfo product, Context context) {
        this.owner = owner;
        this.product = product;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {

        // Returns true, consuming the long press, only when the link is non-empty and the copy
        // reports success; otherwise it returns false and the event goes on to other handlers.
        if (!TextUtils.isEmpty(product.url)) {
            if(UiUtils.copyToClipboard(context, product.url)) {
                Toast.makeText(context.getApplicationContext(),"消息内容已经复制到粘贴板",Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }
}
