/*
 * Implements Parcelable.Creator for TagInfo. createFromParcel calls readTagInfo, which uses the
 * protected Parcel constructor, and newArray returns an array of nulls.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class TagInfoCreator implements Parcelable.Creator<TagInfo> {
  @Override
  public TagInfo createFromParcel(Parcel source) {
    return readTagInfo(source);
  }

  @Override
  public TagInfo[] newArray(int size) {
    return newTagInfoArray(size);
  }

  public TagInfo readTagInfo(Parcel in) {
    return new TagInfo(in);
  }

  public TagInfo[] newTagInfoArray(int size) {
    return new TagInfo[size];
  }
}
