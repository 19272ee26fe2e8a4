/*
 * Plain holder for a send-product row, kept as the row view's tag.
 */
package com.fenvolin.lib.im.ui.chatrow;

import android.widget.Button;
import android.widget.TextView;

class SendProductViewHolder {
    public TextView productName;
    public Button sendButton;
}
