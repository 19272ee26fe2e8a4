/*
 * Bundles the sections of one operations response: a QuickEntrance, an Op, a list of Product, a
 * GroupBuyResult, and two string fields. fastjson fills quickEntrance from the key kuaijierukou
 * and op from yunying; the other fields take their JSON keys from their own names. Parcelling
 * nests each section through that section's own Parcelable code.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.List;

/**
 * 运营数据结果对象
 */
public class OperationResult implements IJsonSeriable, Parcelable {

    @JSONField(name = "kuaijierukou")
    public QuickEntrance quickEntrance;
    public String currentservertimestamp;
    @JSONField(name = "yunying")
    public Op op;
    public List<Product> tejiashangping;
    public GroupBuyResult groupbuyitems;
    public String prealertseconds;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public OperationResult() {

    }

    /**
     * Reads in writeToParcel order: quickEntrance, a string, op, the product list, groupbuyitems,
     * then the last string. Each nested type resolves through its own class loader or CREATOR.
     */
    protected OperationResult(Parcel in) {
        quickEntrance = in.readParcelable(QuickEntrance.class.getClassLoader());
        currentservertimestamp = in.readString();
        op = in.readParcelable(Op.class.getClassLoader());
        tejiashangping = in.createTypedArrayList(Product.CREATOR);
        groupbuyitems = in.readParcelable(GroupBuyResult.class.getClassLoader());
        prealertseconds = in.readString();
    }

    public static final Creator<OperationResult> CREATOR = new Creator<OperationResult>() {
        @Override
        public OperationResult createFromParcel(Parcel in) {
            return new OperationResult(in);
        }

        @Override
        public OperationResult[] newArray(int size) {
            return new OperationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(quickEntrance, flags);
        dest.writeString(currentservertimestamp);
        dest.writeParcelable(op, flags);
        // writeTypedList writes each Product through Product's own writeToParcel, so the read side
        // depends on Product.CREATOR decoding that same layout.
        dest.writeTypedList(tejiashangping);
        dest.writeParcelable(groupbuyitems, flags);
        dest.writeString(prealertseconds);
    }
}
