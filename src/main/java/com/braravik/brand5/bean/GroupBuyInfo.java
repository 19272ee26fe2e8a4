/*
 * Describes one group-buy offer: tags, prices, start and end times, member counts, participant
 * avatars and status, all as strings or string lists. It parses from JSON and parcels through a
 * constructor and writeToParcel that share one field order, which differs from the declaration
 * order.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class GroupBuyInfo implements Parcelable,IJsonSeriable{

    public List<String> tag;//标签
    public String groupbuydetailurl;//拼团发起页面

    public String endtime;//结束时间
    public String orderstatus;//当前登录拼购用户购买该商品的订单状态

    public String groupbuyprice;//拼团价
    public String starttime;//开始时间
    public String totalnum;//满员人数
    public String confirmednum;//已参团人数
    public String price;//现价(原价)
    public String requirednum;//开团人数
    public String groupbuyid;//拼团ID
    public List<String> headicons;//参团人头像


    public String priority;//拼团优先级



    public String groupbuykey;
    public String orderid;

    /**
     * Declared last but parcelled third, right after groupbuydetailurl; the Parcel order, not the
     * declaration order, is what both sides must agree on.
     */
    public String groupbuystatus;//拼团状态

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GroupBuyInfo(){
        super();
    }

    /**
     * Two string lists bracket the strings: tag comes first and headicons after groupbuyid; a null
     * list is written and read back as null.
     */
    protected GroupBuyInfo(Parcel in) {
        tag = in.createStringArrayList();
        groupbuydetailurl = in.readString();
        groupbuystatus = in.readString();
        endtime = in.readString();
        orderstatus = in.readString();
        groupbuyprice = in.readString();
        starttime = in.readString();
        totalnum = in.readString();
        confirmednum = in.readString();
        price = in.readString();
        requirednum = in.readString();
        groupbuyid = in.readString();
        headicons = in.createStringArrayList();
        priority = in.readString();
        groupbuykey = in.readString();
        orderid = in.readString();
    }

    public static final Creator<GroupBuyInfo> CREATOR = new Creator<GroupBuyInfo>() {
        @Override
        public GroupBuyInfo createFromParcel(Parcel in) {
            return new GroupBuyInfo(in);
        }

        @Override
        public GroupBuyInfo[] newArray(int size) {
            return new GroupBuyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added at the same spot here and in the Parcel constructor, or every
     * later read shifts by one field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tag);
        dest.writeString(groupbuydetailurl);
        dest.writeString(groupbuystatus);
        dest.writeString(endtime);
        dest.writeString(orderstatus);
        dest.writeString(groupbuyprice);
        dest.writeString(starttime);
        dest.writeString(totalnum);
        dest.writeString(confirmednum);
        dest.writeString(price);
        dest.writeString(requirednum);
        dest.writeString(groupbuyid);
        dest.writeStringList(headicons);
        dest.writeString(priority);
        dest.writeString(groupbuykey);
        dest.writeString(orderid);
    }

}
