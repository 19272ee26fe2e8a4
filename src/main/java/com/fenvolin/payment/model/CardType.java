/*
 * Parcelable pair of a card type's code and display name, compared by both fields and shown by
 * name through toString.
 */
package com.fenvolin.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class CardType implements Parcelable {

    public static final Creator<CardType> CREATOR = new Creator<CardType>() {
        @Override
        public CardType createFromParcel(Parcel source) {
            return new CardType(source);
        }

        @Override
        public CardType[] newArray(int size) {
            return new CardType[size];
        }
    };
    public String name;
    public String code;

    static {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Arguments come code first, while the parcel stores name first; keep both orders in mind when
     * editing either.
     */
    public CardType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardType cardType = (CardType) o;

        // Null-safe on each field: two nulls match, but a null and a value do not.
        if (name != null ? !name.equals(cardType.name) : cardType.name != null) return false;
        return !(code != null ? !code.equals(cardType.code) : cardType.code != null);

    }

    @Override
    public int hashCode() {
        // A null field counts as 0, e.g. name null and code "B" give 31*0+66=66.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    /**
     * Reads name then code, the order in which writeToParcel writes them.
     */
    protected CardType(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
    }
}
