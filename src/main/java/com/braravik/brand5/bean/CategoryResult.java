/*
 * Wraps the list of top-level Categorys so it can be parsed from JSON and also written to and read
 * back from a Parcel; writeToParcel and the Parcel constructor, reached through CREATOR, mirror
 * each other.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class CategoryResult implements Parcelable,IJsonSeriable{

    public List<Categorys> categorys;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CategoryResult(){
        super();
    }

    /**
     * Rebuilds the list element by element with Categorys.CREATOR; a list written as null comes
     * back null rather than empty.
     */
    protected CategoryResult(Parcel in) {
        categorys = in.createTypedArrayList(Categorys.CREATOR);
    }

    public static final Creator<CategoryResult> CREATOR = new Creator<CategoryResult>() {
        @Override
        public CategoryResult createFromParcel(Parcel in) {
            return new CategoryResult(in);
        }

        @Override
        public CategoryResult[] newArray(int size) {
            return new CategoryResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(categorys);
    }


}
