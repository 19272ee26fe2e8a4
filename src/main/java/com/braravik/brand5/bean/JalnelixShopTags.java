/*
 * Holds a shop tag's integer display type and icon URL, parcelled as iconUrl first and then
 * showType, and rebuilt by a separate creator class through the package-private Parcel
 * constructor.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微店店铺tag标签
 */
public class JalnelixShopTags implements Parcelable, IJsonSeriable {
  public int showType;
  public String iconUrl;

  public JalnelixShopTags() {
  }

  JalnelixShopTags(Parcel in) {
    iconUrl = in.readString();
    showType = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(iconUrl);
    dest.writeInt(showType);
  }

  public static final Creator<JalnelixShopTags> CREATOR = new JalnelixShopTagsCreator();
}
