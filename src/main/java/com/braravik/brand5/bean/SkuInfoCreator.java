/*
 * Implements Parcelable.Creator for SkuInfo. createFromParcel calls readSkuInfo, which uses the
 * protected Parcel constructor, and newArray returns an array of nulls.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SkuInfoCreator implements Parcelable.Creator<SkuInfo> {
  @Override
  public SkuInfo createFromParcel(Parcel source) {
    return readSkuInfo(source);
  }

  @Override
  public SkuInfo[] newArray(int size) {
    return newSkuInfoArray(size);
  }

  public SkuInfo readSkuInfo(Parcel in) {
    return new SkuInfo(in);
  }

  public SkuInfo[] newSkuInfoArray(int size) {
    return new SkuInfo[size];
  }
}
