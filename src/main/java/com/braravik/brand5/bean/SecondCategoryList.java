/*
 * Represents a second-level category, with a name, a level text and its list of ThirdCategory
 * children, and flattens itself into a Parcel for passing between Android components.
 * writeToParcel emits the name, the level and then the typed child list. The Parcel constructor
 * reads them back in that same order, using ThirdCategory.CREATOR for each child, so the child
 * class's parcel format is nested here.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.util.List;

public class SecondCategoryList implements Parcelable,IJsonSeriable {
    public String categoryname;
    public String level;
    public List<ThirdCategory> categorylist;
    
    public static final Creator<SecondCategoryList> CREATOR = new ParcelCreator();

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    public SecondCategoryList() {
    }

    protected SecondCategoryList(Parcel in) {
        categoryname = in.readString();
        level = in.readString();
        // A child list written as null comes back null rather than empty.
        categorylist = in.createTypedArrayList(ThirdCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryname);
        dest.writeString(level);
        dest.writeTypedList(categorylist);
    }

    static final class ParcelCreator implements Parcelable.Creator
    {
        static {
        	if (Boolean.FALSE) System.out.println(Predicate.class);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseSecondCategoryList(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newSecondCategoryListArray(size);
        }

        public SecondCategoryList parseSecondCategoryList(Parcel source) {
            return new SecondCategoryList(source);
        }

        public SecondCategoryList[] newSecondCategoryListArray(int size) {
            return new SecondCategoryList[size];
        }
    }
}
