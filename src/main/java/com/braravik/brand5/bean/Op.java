/*
 * Groups a template id with a list of OperationData entries. fastjson fills templateid from the
 * JSON key templateId, and the pair is parcelled string first, list second.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.List;

/**
 * 运营数据对象
 */
public class Op implements IJsonSeriable, Parcelable {

    @JSONField(name = "templateId")
    public String templateid;
    public List<OperationData> data;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Op() {
    }

    protected Op(Parcel in) {
        templateid = in.readString();
        // Reading the list with OperationData.CREATOR matches writeTypedList in writeToParcel, so
        // each element keeps OperationData's own twelve-string layout.
        data = in.createTypedArrayList(OperationData.CREATOR);
    }

    public static final Creator<Op> CREATOR = new Creator<Op>() {
        @Override
        public Op createFromParcel(Parcel in) {
            return new Op(in);
        }

        @Override
        public Op[] newArray(int size) {
            return new Op[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateid);
        dest.writeTypedList(data);
    }

}
