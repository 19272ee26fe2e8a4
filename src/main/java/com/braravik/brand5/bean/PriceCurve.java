/*
 * Holds a price range with its currency, a list of Curve entries and a start and end time, and
 * turns them into chart axis labels: three y values around the midpoint of min and max, and four
 * date strings ending at endDate. The Parcel constructor must read in writeToParcel's order, where
 * currency comes after the two dates.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PriceCurve implements Parcelable, IJsonSeriable {
    public float min;
    public float max;
    public String currency = "¥";
    public ArrayList<Curve> curve;
    public long startDate;
    public long endDate;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PriceCurve() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeString(this.currency);
        dest.writeTypedList(this.curve);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PriceCurve(Parcel in) {
        this.min = in.readFloat();
        this.max = in.readFloat();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.currency = in.readString();
        this.curve = in.createTypedArrayList(Curve.CREATOR);
    }

    /**
     *
     * @return 0-最小值 1-平均值 2-最大值
     */
    public float[] getYCoordinatePoints() {
        float[] ret = new float[3];
        // The midpoint is rounded up, then the full range plus one is added on each side, e.g. min
        // 10 and max 20 give avg 15, lower 4 and upper 26; the locals max and min shadow the
        // fields from here on.
        float avg = (int) Math.ceil((min + max) / 2);
        float max = avg + (this.max - this.min) + 1;
        float min = avg - (this.max - this.min) - 1;
        // When the lower bound would go negative, the axis is pinned to 0 and 2*avg instead, e.g.
        // min 2 and max 30 give avg 16 and bounds 0 and 32.
        if (min < 0) {
            min = 0;
            max = avg * 2;
        }
        ret[0] = min;
        ret[1] = avg;
        ret[2] = max;
        return ret;
    }

    public int[] getYCoordinatePointsTextFormat() {
        float[] coordinate = getYCoordinatePoints();
        int[] ret = new int[coordinate.length];
        ret[0] = (int) Math.ceil(coordinate[0]);
        ret[1] = (int) Math.ceil(coordinate[1]);
        // The top value is floored while the other two are ceiled, so a fractional upper bound
        // rounds down.
        ret[2] = (int) Math.floor(coordinate[2]);
        return ret;
    }

    public String[] getXCoordinatePoints() {
        String[] ret = new String[4];
        for (int i = 0; i < ret.length; i ++) {
            // Steps back 30 days per slot from endDate, oldest first: index 0 is endDate minus 90
            // days and index 3 is endDate itself; the long factors keep the product from
            // overflowing int.
            ret[i] = getDateString(endDate - (ret.length - 1 - i) * 3600L * 24L * 30L * 1000L);
        }
        return ret;
    }

    public String getDateString(long millionSeconds) {
        Date date = new Date(millionSeconds);
        // A new formatter is built on each call; it shows month and day only, in the default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.CHINA);
        return format.format(date);
    }

    public static final Creator<PriceCurve> CREATOR = new Creator<PriceCurve>() {
        public PriceCurve createFromParcel(Parcel source) {return new PriceCurve(source);}
        public PriceCurve[] newArray(int size) {return new PriceCurve[size];}
    };
}
