/*
 * Implements Parcelable.Creator for ShopSettleStatus. createFromParcel delegates to
 * readShopSettleStatus, which calls the package-private Parcel constructor, and newArray delegates
 * to newShopSettleStatusArray for an array of nulls.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopSettleStatusCreator implements Parcelable.Creator<ShopSettleStatus> {
  @Override
  public ShopSettleStatus createFromParcel(Parcel source) {
    return readShopSettleStatus(source);
  }

  @Override
  public ShopSettleStatus[] newArray(int size) {
    return newShopSettleStatusArray(size);
  }

  public ShopSettleStatus readShopSettleStatus(Parcel in) {
    return new ShopSettleStatus(in);
  }

  public ShopSettleStatus[] newShopSettleStatusArray(int size) {
    return new ShopSettleStatus[size];
  }
}
