/*
 * Product recommendation message whose product fields are read back from the extra map by
 * getProduct. New messages store productID and productLink twice: once as JSON under the detail
 * "data" key, and once in the extra map together with name, shop, price and image URL. Older
 * messages carried only the detail data, so the parsing constructor copies those two values into
 * the extra map.
 */
package com.fenvolin.lib.im.body;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ProductInfo;

import java.util.HashMap;
import java.util.Map;

public class ProductLinkBody extends BusMsgBody {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    /************解析新的商品推荐消息**********/
    
    public ProductLinkBody(String msgBody, Map<String, Object> detailAttributes,
            Map<String, Object> extraAttributes) {
        super(msgBody, detailAttributes, extraAttributes);
        // extra字段为空，并且详细字段信息不为空的时候，说明解析的是旧消息
        if (extraAttributes == null && detailAttributes != null) {
            // Both values come from the detail "data" JSON. A missing property gives an empty
            // string, so the isEmpty checks skip it instead of storing blanks.
            String productID = getStrPropertyFromData("productID");
            String productLink = getStrPropertyFromData("productLink");
            if (!TextUtils.isEmpty(productID)) {
                addAttributeToExtra("productID", productID);
            }
            if (!TextUtils.isEmpty(productLink)) {
                addAttributeToExtra("productLink", productLink);
            }
        }
    }
    
    /**************
     * 创建商品推荐消息
     **************/
    public ProductLinkBody(int showType, ProductInfo product) {
        // product must be non-null.
        super(showType, product.url); // 消息摘要，发送给用户看。给商品链接
        
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("productID", product.productId);
        data.put("productLink", product.url);
        addDataAttributes(data);
        
        /** 附加属性 */
        Map<String, Object> ext = new HashMap<String, Object>();
        ext.put("productID", product.productId);
        ext.put("productLink", product.url);
        ext.put("productName", product.productName);
        ext.put("shopName", product.shopName);
        ext.put("productPrice", product.price);
        ext.put("productUrl", product.imageUrl);
        // The extra map is still null at this point, so addAllExtraAttributes creates a HashMap
        // and any null product field is stored as null instead of throwing.
        addAllExtraAttributes(ext);
    }
    
    /** 根据 key 获得商品信息 */
    public ProductInfo getProduct() {
        // A missing key leaves its field null, and each value is read through toString, so a
        // non-string price comes back as its text.
        ProductInfo product = new ProductInfo();
        product.productId = getStrAttributeFromExtra("productID");
        product.url = getStrAttributeFromExtra("productLink");
        product.productName = getStrAttributeFromExtra("productName");
        product.shopName = getStrAttributeFromExtra("shopName");
        product.price = getStrAttributeFromExtra("productPrice");
        product.imageUrl = getStrAttributeFromExtra("productUrl");
        return product;
    }
}
