/*
 * Single ad entry whose fields are parcelled one by one. The Parcel constructor and writeToParcel
 * handle the same fields in the same order, ints with readInt/writeInt and strings with
 * readString/writeString. A field added on one side must be added at the same position on the
 * other, or every later value is read into the wrong field.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class Ads implements Parcelable, IJsonSeriable{
    public int id;
    public String platform;
    public int t;
    public String param1;
    public String param2;
    public String param3;
    public int score;
    public String adname;
    public String url;
    public String imgurl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Ads(){}

    /**
     * Mirrors writeToParcel line for line; id, t and score are the int slots and the rest are
     * strings.
     */
    protected Ads(Parcel in) {
        id = in.readInt();
        platform = in.readString();
        t = in.readInt();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        score = in.readInt();
        adname = in.readString();
        url = in.readString();
        imgurl = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the object. ADResult's
     * createTypedArrayList also calls it for each list entry.
     */
    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(platform);
        dest.writeInt(t);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeInt(score);
        dest.writeString(adname);
        dest.writeString(url);
        dest.writeString(imgurl);
    }

    @Override
    public String toString() {
        return "[id="+id +
                ", platform="+platform+
                ", id="+id+
                ", t="+t+
                ", param1="+param1+
                ", param2="+param2+
                ", param3="+param3+
                ", score="+score+
                ", adname="+adname+
                ", url="+url+
                ", imgurl="+imgurl
                ;
    }

}
