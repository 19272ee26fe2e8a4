/*
 * Outgoing product message whose text body is the product name and whose extra map holds the
 * product's id, link and name.
 */
package com.fenvolin.lib.im.body;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ProductInfo;

public class SendProductLinkBody extends BusMsgBody {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /**************
     * 创建商品推荐消息
     **************/
    public SendProductLinkBody(int showType, ProductInfo product) {
        // The product and its three fields must be non-null, because the first addAttributeToExtra
        // creates a Hashtable, which rejects null values.
        super(showType, product.productName); // 消息摘要，发送给用户看
        
        /** 附加属性 */
        addAttributeToExtra("productID", product.productId);
        addAttributeToExtra("productLink", product.url);
        addAttributeToExtra("productName", product.productName);
    }
}
