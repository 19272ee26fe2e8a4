/*
 * JSON-only bean for one theme sub-tab; every field is a string.
 */
package com.braravik.brand5.bean;

public class SubThemeTab implements IJsonSeriable {
  public String title;
  public String themeId;    // 主题ID
  public String showType;   // 主题页面类型商品 / 攻略
  public String themeType;  // 主题类型
}
