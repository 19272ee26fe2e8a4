/*
 * Describes a shop for display and transport. Fastjson fills the public fields from JSON and
 * renames keys such as type, shopName, wdServices, shopTags and itemsPic. Android parcelling
 * copies a subset of the fields between components. writeToParcel and the Parcel constructor must
 * stay in lockstep because the parcel carries no field names. ShopCreator calls that constructor
 * when a Shop is unparcelled.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class Shop implements Parcelable, IJsonSeriable {
  public static final String SHOP_TYPE_JALNELIX = "微店";

  public static final int SHOP_LEVEL_LOW = -1;
  public static final int SHOP_LEVEL_EQUAL = 0;
  public static final int SHOP_LEVEL_HIGH = 1;
  public static final int SHOP_LEVEL_NONE = -2;
  public static final int SHOP_LEVEL_DEFAULT = -3;

  public String shopId;
  public String shopAppId;
  @JSONField(name = "type")
  public String shopType;
  @JSONField(name = "shopName")
  public String name;
  public String shopLogo;
  public String location;
  public int shopGrade;
  public String shopPlatform; // 淘宝，京东拼多多等
  public String thirdPlatformSmallLogo; // 店铺所在平台的logo，如来源于“手机淘宝”的店铺，就显示手机淘宝的logo
  public String shopLoc;
  public String distance;
  public String distanceUnit;
  public int favoriteAmount;
  public int productAmount;
  public String rate;
  public String totalScore;
  public String platformLogo; // 店铺所属的平台的logo，如淘宝，就显示淘宝的图标，来源于手机淘宝的就显示手机淘宝的logo
  public String platformSmallLogo;
  public String notice;
  public boolean isCollected;
  public long imUid;

  /**
   * Neither service list nor jalnelixShopTags is written to the parcel. A Shop read back from a
   * parcel has both lists empty and jalnelixShopTags null.
   */
  public List<ShopService> taobaoShopServiceList = new ArrayList<>();
  @JSONField(name = "wdServices")
  public List<ShopService> jalnelixServiceList = new ArrayList<>();
  @JSONField(name = "shopTags")
  public List<JalnelixShopTags> jalnelixShopTags;
  /**
   * Filled from the JSON key itemsPic; this is the only list field that goes through the parcel.
   */
  @JSONField(name = "itemsPic")
  public List<String> productPreviewImgs = new ArrayList<>();

  public Shop() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
   * only one side shifts every later value into the wrong field.
   */
  Shop(Parcel in) {
    shopId = in.readString();
    shopAppId = in.readString();
    name = in.readString();
    productAmount = in.readInt();
    favoriteAmount = in.readInt();
    location = in.readString();
    notice = in.readString();
    shopType = in.readString();
    shopLogo = in.readString();
    shopLoc = in.readString();
    totalScore = in.readString();
    shopPlatform = in.readString();
    platformLogo = in.readString();
    platformSmallLogo = in.readString();
    thirdPlatformSmallLogo = in.readString();
    distance = in.readString();
    shopGrade = in.readInt();
    rate = in.readString();
    // isCollected travels as one byte, 1 for true and 0 for false, so any non-zero byte reads back
    // as true.
    isCollected = in.readByte() != 0;
    distanceUnit = in.readString();
    imUid = in.readLong();
    // A null productPreviewImgs written by writeStringList reads back as null here, not as the
    // empty list the field initializer gives a new Shop.
    productPreviewImgs = in.createStringArrayList();
  }

  /**
   * Order: three ids and names, two ints, a run of strings, shopGrade, rate, the collected byte,
   * distanceUnit, imUid, then the image list.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(shopId);
    dest.writeString(shopAppId);
    dest.writeString(name);
    dest.writeInt(productAmount);
    dest.writeInt(favoriteAmount);
    dest.writeString(location);
    dest.writeString(notice);
    dest.writeString(shopType);
    dest.writeString(shopLogo);
    dest.writeString(shopLoc);
    dest.writeString(totalScore);
    dest.writeString(shopPlatform);
    dest.writeString(platformLogo);
    dest.writeString(platformSmallLogo);
    dest.writeString(thirdPlatformSmallLogo);
    dest.writeString(distance);
    dest.writeInt(shopGrade);
    dest.writeString(rate);
    dest.writeByte((byte) (isCollected ? 1 : 0));
    dest.writeString(distanceUnit);
    dest.writeLong(imUid);
    dest.writeStringList(productPreviewImgs);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds the creator through this static field named CREATOR when it reads a Shop from a
   * parcel.
   */
  public static final Creator<Shop> CREATOR = new ShopCreator();
}
