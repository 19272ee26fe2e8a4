/*
 * Builds the message body object that matches a message's type from a raw data string and its
 * detail and extra maps. The data is HTML-unescaped first. A non-null "type" entry in the detail
 * map overrides the passed media type. The switch then picks the body class, and any type it does
 * not list gets an UnSupportMsgBody.
 */
package com.fenvolin.lib.im.body;

import android.text.TextUtils;

import com.fenvolin.lib.im.report.ImHelper;

import java.util.Map;

public class MsgBodyFactory {

  public static AbsMsgBody create(int mediaType, String data, Map<String, Object> detailParam) {
    // Same as the four-argument form with no extra map, so the bodies that accept one receive
    // null.
    return create(mediaType, data, detailParam, null);
  }

  public static AbsMsgBody create(int mediaType, String data, Map<String, Object> detailParam, Map<String, Object> extraParam) {

    if (!TextUtils.isEmpty(data)) {
      try {
        // If unescaping throws, the original string is kept.
        data = ImHelper.unescapeHtml(data);
      } catch (Exception e) {
      }
    }

    AbsMsgBody msgBody = null;
    int type = mediaType;
    if (detailParam != null && detailParam.containsKey("type") && detailParam.get("type") != null) {
      // Concatenating with "" turns any value, such as an Integer 2 or a String "2", into text
      // before parsing; a non-numeric value throws NumberFormatException out of create.
      type = Integer.parseInt("" + detailParam.get("type"));
    }
    
    switch (type) {
      case 1:
      case 101:
      case 103:
      case 104:
      case 105:
        msgBody = new TextMsgBody(data, detailParam, extraParam);
        break;
      case 2:
        msgBody = new ImageMsgBody(data, detailParam);
        break;
      case 3:
        msgBody = new AudioMsgBody(data, detailParam, extraParam);
        break;
      case 100:
        msgBody = new ApplicationMsgBody(data, detailParam, extraParam);
        break;
      case 1000: // 商品卡片
        msgBody = new ProductLinkBody(data, detailParam, extraParam);
        break;
      case 102:
        msgBody = new KickOutGroupMsgBody(data, detailParam, extraParam);
        break;
      default:
        msgBody = new UnSupportMsgBody();
        break;
    }
    return msgBody;
  }
}
