/*
 * Holds one comment's score, text, time and author name as plain strings, for JSON parsing and
 * Parcel transfer.
 */
package com.braravik.brand5.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.internal.util.Predicate;

public class Comments implements Parcelable,IJsonSeriable{

    public String score;//评论得分
    public String content;//评论内容
    public String time;//评论时间
    public String username;//用户名称

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public Comments(){
        super();
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; because all are strings, a
     * swap would not throw but would silently put, for example, the content into score.
     */
    protected Comments(Parcel in) {
        score = in.readString();
        content = in.readString();
        time = in.readString();
        username = in.readString();
    }

    public static final Creator<Comments> CREATOR = new Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel in) {
            return new Comments(in);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(score);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(username);
    }
}
