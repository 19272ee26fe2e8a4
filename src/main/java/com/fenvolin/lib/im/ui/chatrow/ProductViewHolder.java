/*
 * Holds the views of one product-link row; productImage is placed into imageContainer at runtime,
 * and productInfo is the clickable card.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder extends MessageViewHolder {
    public TextView productName;
    public TextView shopName;
    public TextView productPrice;
    public ImageView productImage;
    public FrameLayout imageContainer;
    public View productInfo;
}
