/*
 * Implements Parcelable.Creator for ShopService. createFromParcel goes through readShopService to
 * the package-private constructor, and newArray returns an array of nulls of the requested size.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopServiceCreator implements Parcelable.Creator<ShopService> {
  @Override
  public ShopService createFromParcel(Parcel source) {
    return readShopService(source);
  }

  @Override
  public ShopService[] newArray(int size) {
    return newShopServiceArray(size);
  }

  public ShopService readShopService(Parcel in) {
    return new ShopService(in);
  }

  public ShopService[] newShopServiceArray(int size) {
    return new ShopService[size];
  }
}
