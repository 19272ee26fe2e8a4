/*
 * Holds one step panel of the settlement flow: a name, a jump URL, an active flag and a step type.
 * The panel is parcelled in declaration order and is read back by ShopSettleStatus through its
 * list.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopSettleStatusPanel implements Parcelable, IJsonSeriable {
  public String panelName;
  public String url; // 根据入驻状态给与跳转的地址
  public boolean active;
  public int type; // 对应的每一个步骤所代表的状态

  public ShopSettleStatusPanel() {
  }

  ShopSettleStatusPanel(Parcel in) {
    panelName = in.readString();
    url = in.readString();
    // active is stored as one byte, and any non-zero value reads back as true.
    active = in.readByte() != 0;
    type = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(panelName);
    dest.writeString(url);
    dest.writeByte((byte) (active ? 1 : 0));
    dest.writeInt(type);
  }

  public static final Creator<ShopSettleStatusPanel> CREATOR = new ShopSettleStatusPanelCreator();
}
