/*
 * Implements Parcelable.Creator for ShopSettleStatusPanel. createFromParcel calls readPanel, which
 * uses the package-private Parcel constructor, and newArray calls newPanelArray, which returns an
 * array of nulls.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopSettleStatusPanelCreator implements Parcelable.Creator<ShopSettleStatusPanel> {

  @Override
  public ShopSettleStatusPanel createFromParcel(Parcel source) {
    return readPanel(source);
  }

  @Override
  public ShopSettleStatusPanel[] newArray(int size) {
    return newPanelArray(size);
  }

  public ShopSettleStatusPanel readPanel(Parcel in) {
    return new ShopSettleStatusPanel(in);
  }

  public ShopSettleStatusPanel[] newPanelArray(int size){
    return new ShopSettleStatusPanel[size];
  }
}
