/*
 * Carries one page of a theme's products together with the next and previous theme ids, timing
 * values and share text, parsed by fastjson. The key items fills productList and themeId fills
 * currentThemeID. The class serves as ThemePageData, and its getters return the fields directly.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.braravik.brand5.ui.presenter.ThemePageData;

import java.util.ArrayList;
import java.util.List;

public class ThemePageResult implements IJsonSeriable, ThemePageData {
  @JSONField(name = "items")
  public ArrayList<Product> productList;
  public long currentServerTimeStamp;
  @JSONField(name = "themeId")
  public String currentThemeID;
  public String nextThemeID;
  public String preThemeID;
  public long themeEndTime;
  public boolean hasmoreItems;

  public int preAlertSeconds;

  public int themeType;
  public String name;
  /**
   * Stays 2 whenever the JSON omits showType.
   */
  public int showType = 2; //主题官方使用默认商品类型

  public String shareUrl;
  public String shareImg;
  public String shareTitle;
  public String shareContent;

  @Override
  public List<Product> getProductList() {
    return productList;
  }

  @Override
  public int getShowType() {
    return showType;
  }

  @Override
  public boolean hasMoreProducts() {
    // Exposes the JSON field hasmoreItems under the interface name.
    return hasmoreItems;
  }

  @Override
  public int getPreAlertSeconds() {
    return preAlertSeconds;
  }

  @Override
  public long getCurrentServerTimestamp() {
    return currentServerTimeStamp;
  }
}
