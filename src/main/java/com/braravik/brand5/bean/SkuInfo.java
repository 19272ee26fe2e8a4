/*
 * Describes one stock-keeping unit: its property pairs, prices, discount rate, stock and currency
 * symbol. Fastjson maps the key sku_id to skuId. The unit is parcelled with the property list
 * first, followed by six strings.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SkuInfo implements Parcelable, IJsonSeriable {
  /**
   * 口味:草莓味 颜色:红色
   */
  public List<Property> property;
  /**
   * 0 专柜价  1-10 为实际打几折
   */
  public String discountrate;
  public String originalprice;
  public String price;
  @JSONField(name = "sku_id")
  public String skuId;
  public String stock;
  /**
   * A new SkuInfo starts with the yuan sign, but the Parcel constructor overwrites it with
   * whatever was written, including null.
   */
  public String currency = "¥";

  public SkuInfo() {
  }

  protected SkuInfo(Parcel in) {
    // The property list is read as a typed list through Property.CREATOR; a null list reads back
    // as null.
    property = in.createTypedArrayList(Property.CREATOR);
    skuId = in.readString();
    stock = in.readString();
    price = in.readString();
    discountrate = in.readString();
    originalprice = in.readString();
    currency = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(property);
    dest.writeString(skuId);
    dest.writeString(stock);
    dest.writeString(price);
    dest.writeString(discountrate);
    dest.writeString(originalprice);
    dest.writeString(currency);
  }

  public static final Creator<SkuInfo> CREATOR = new SkuInfoCreator();
}
