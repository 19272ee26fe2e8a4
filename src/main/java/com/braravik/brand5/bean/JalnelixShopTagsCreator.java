package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for JalnelixShopTags. It must stay in this package to reach the package-private
 * JalnelixShopTags(Parcel) constructor.
 */
final class JalnelixShopTagsCreator implements Parcelable.Creator<JalnelixShopTags> {

  @Override
  public JalnelixShopTags createFromParcel(Parcel source) {
    return readJalnelixShopTags(source);
  }

  @Override
  public JalnelixShopTags[] newArray(int size) {
    return newJalnelixShopTagsArray(size);
  }

  public JalnelixShopTags readJalnelixShopTags(Parcel in) {
    return new JalnelixShopTags(in);
  }

  public JalnelixShopTags[] newJalnelixShopTagsArray(int size) {
    return new JalnelixShopTags[size];
  }
}
