/*
 * Holds the JSON result for user info: profile strings, a nested UserInfo, and the receive
 * addresses, which arrive under the JSON key address.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.List;

public class GetUserInfoResult implements IJsonSeriable {

    public String nickname;
    public String avatar;
    public String phone;
    public String qualatorID;
    public String gender;
    public String hasQualaTorShop;
    @JSONField(name = "address")
    public List<UserReceiveAddress> receiveAddressList;

    public UserInfo userInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
