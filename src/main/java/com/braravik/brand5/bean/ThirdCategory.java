/*
 * Holds one category node with its name, logo URL, id, parent id, sort number, level, type and a
 * list of strings. The node is parsed from JSON and parcelled through ThirdCategoryCreator.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 裂变品类
 */
public class ThirdCategory implements Parcelable, IJsonSeriable {
  public String categoryname;
  public String logourl;
  public String categoryid;
  public String parentcategoryid;
  public int sortnum;
  public String level;
  public String type;
  public List<String> categorylist;

  public ThirdCategory() {
  }

  /**
   * Reads in writeToParcel's order, which differs from declaration order: name, level, list,
   * parent id, id, logo, type, then sortnum. Both methods must change together.
   */
  protected ThirdCategory(Parcel in) {
    categoryname = in.readString();
    level = in.readString();
    // A null categorylist written by writeStringList reads back as null.
    categorylist = in.createStringArrayList();
    parentcategoryid = in.readString();
    categoryid = in.readString();
    logourl = in.readString();
    type = in.readString();
    sortnum = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(categoryname);
    dest.writeString(level);
    dest.writeStringList(categorylist);
    dest.writeString(parentcategoryid);
    dest.writeString(categoryid);
    dest.writeString(logourl);
    dest.writeString(type);
    dest.writeInt(sortnum);
  }

  public static final Creator<ThirdCategory> CREATOR = new ThirdCategoryCreator();
}
