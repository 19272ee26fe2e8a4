/*
 * Implements Parcelable.Creator for ThirdCategory. createFromParcel goes through readThirdCategory
 * to the protected Parcel constructor, and newArray returns an array of nulls of the requested
 * size.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ThirdCategoryCreator implements Parcelable.Creator<ThirdCategory> {
  @Override
  public ThirdCategory createFromParcel(Parcel source) {
    return readThirdCategory(source);
  }

  @Override
  public ThirdCategory[] newArray(int size) {
    return newThirdCategoryArray(size);
  }

  public ThirdCategory readThirdCategory(Parcel in) {
    return new ThirdCategory(in);
  }

  public ThirdCategory[] newThirdCategoryArray(int size) {
    return new ThirdCategory[size];
  }
}
