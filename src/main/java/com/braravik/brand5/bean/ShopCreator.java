/*
 * Rebuilds Shop objects from a parcel through the package-private Shop(Parcel) constructor, which
 * only code in this package can reach, and allocates Shop arrays.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCreator implements Parcelable.Creator<Shop> {
  @Override
  public Shop createFromParcel(Parcel source) {
    return readShop(source);
  }

  @Override
  public Shop[] newArray(int size) {
    return newShopArray(size);
  }

  public Shop readShop(Parcel in) {
    return new Shop(in);
  }

  public Shop[] newShopArray(int size) {
    return new Shop[size];
  }
}
