/*
 * Holds one shop metric or service label with its value, percentage, level, show flag, type and
 * description. Fastjson fills the fields, and the JSON key value_abs maps to valuePercent. The
 * object is parcelled field by field through ShopServiceCreator.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ShopService implements Parcelable, IJsonSeriable {
  /**
   * 指标标签：店铺信誉、商品描述、物流服务、购物满意度
   * 服务标签：旺旺在线、消费者保障、七天退货等
   */
  public String name;
  public String value;
  @JSONField(name = "value_abs")
  public String valuePercent;

  public int level;
  public int show; // 淘宝的特定show
  public int serviceType;
  public String desc;

  public ShopService() {
  }

  /**
   * Mirrors writeToParcel: name, value, valuePercent, then the three ints, then desc. A mismatch
   * misreads every later field.
   */
  ShopService(Parcel in) {
    name = in.readString();
    value = in.readString();
    valuePercent = in.readString();
    level = in.readInt();
    show = in.readInt();
    serviceType = in.readInt();
    desc = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(value);
    dest.writeString(valuePercent);
    dest.writeInt(level);
    dest.writeInt(show);
    dest.writeInt(serviceType);
    dest.writeString(desc);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ShopService> CREATOR = new ShopServiceCreator();
}
