/*
 * Carries a shop's settlement review state: a status code, its text, the shop id and the panels
 * for each step. All four fields go through the parcel, and the panel list is nested as Parcelable
 * values.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 店铺入驻状态
 * 0表示通过审核，2表示正在审核中，1表示拒绝，-1表示未申请
 */
public class ShopSettleStatus implements Parcelable, IJsonSeriable {
  /* 审核状态 */
  public int code;
  public String statusInfo;
  /* 审核的店铺Id */
  public String shopId;
  @JSONField(name = "panels")
  public List<ShopSettleStatusPanel> panelList;

  public ShopSettleStatus() {
  }

  /**
   * code, statusInfo, shopId and panelList go through the parcel.
   */
  @SuppressWarnings("unchecked")
  ShopSettleStatus(Parcel in) {
    code = in.readInt();
    statusInfo = in.readString();
    shopId = in.readString();
    // readArrayList needs ShopSettleStatusPanel's class loader to resolve the class names that
    // writeList stored with each element. A null panelList is written as a null marker and reads
    // back as null.
    panelList = in.readArrayList(ShopSettleStatusPanel.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(code);
    dest.writeString(statusInfo);
    dest.writeString(shopId);
    dest.writeList(panelList);
  }

  public static final Creator<ShopSettleStatus> CREATOR = new ShopSettleStatusCreator();
}
