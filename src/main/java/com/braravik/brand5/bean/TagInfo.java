/*
 * Holds a label placed at point x, y with an isLeft flag. Fastjson fills it, moving the JSON key
 * label into the field lable. It is parcelled as two doubles, a string and a byte.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class TagInfo implements Parcelable, IJsonSeriable {
  public double x; // 0-1，商品的百分比
  public double y;
  @JSONField(name = "label")
  public String lable;
  public boolean isLeft;

  public TagInfo(){}

  protected TagInfo(Parcel in) {
    x = in.readDouble();
    y = in.readDouble();
    lable = in.readString();
    // writeToParcel writes 1 or 0, and any non-zero byte reads back as true.
    isLeft = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(x);
    dest.writeDouble(y);
    dest.writeString(lable);
    dest.writeByte((byte) (isLeft ? 1 : 0));
  }

  public static final Creator<TagInfo> CREATOR = new TagInfoCreator();
}
