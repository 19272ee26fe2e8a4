/*
 * Carries the parameters of one jump request and moves them between three forms. It can be parsed
 * from a JSON string, written back to a JSONObject, or flattened into a Parcel so it can travel
 * inside an Intent or Bundle. type selects the executor in JumpExecutorFactory, fromType records
 * the source used for tracking extras, and the remaining fields are per-type payload. Each format
 * covers a different subset of fields, so a round trip through JSON drops values that parcelling
 * keeps.
 */
package com.braravik.brand5.jump;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.braravik.brand5.bean.IJsonSeriable;
import com.braravik.brand5.utils.ListUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JumpInfo implements Parcelable, IJsonSeriable {


    /**
     * fromType values. The constructor's default -1 is JUMP_FROM_APP, and 0 means push.
     */
    final public static int JUMP_FROM_PUSH = 0;
    final public static int JUMP_FROM_APP = -1;
    final public static int JUMP_FROM_HOME_AD = 1;
    final public static int JUMP_FROM_OUTERLINK = 2;
    final public static int JUMP_FROM_INLINK = 3;
    final public static int JUMP_FROM_QUICK_ENTRANCE = 4;
    final public static int JUMP_FROM_OPERATE_ENTRANCE = 5;
    final public static int JUMP_FROM_THEME_AD = 6;
    final public static int JUMP_FROM_SPLASH = 7;

    public String category;
    /**
     * -1 equals JumpExecutorFactory.JUMP_TYPE_UNKONW and matches no executor case.
     */
    public int type = -1;
    public String id;
    public String title;
    public String url;
    public String subId;
    public long fire;
    public String img;
    public String content;
    public String act;
    public String scene;
    public String plat;
    public String func;
    /**
     * Positional arguments of old-format jumps, read by toCompatJumpInfo.
     */
    public ArrayList<String> extParams;
    public String fr;
    /**
     * Set only by toCompatJumpInfo. It is in neither the Parcel nor the JSON, so it is false after
     * either round trip.
     */
    public boolean isGet = false;
    public int fromType = -1;
    public long expire;

    public String themeType;
    public String wxPayJson;

    /**
     * sound and vibrate are filled by parseUrl and survive parcelling, but they are not written to
     * JSON.
     */
    boolean sound;
    boolean vibrate;

    public String innerOuterLinkUrl;
    public String cburl;


    public static final Creator<JumpInfo> CREATOR = new Creator<JumpInfo>(){

        @Override
        public JumpInfo createFromParcel(Parcel source) {
            return new JumpInfo(source);
        }

        @Override
        public JumpInfo[] newArray(int size) {
            return new JumpInfo[size];
        }
    };

    public static JumpInfo parseFromJson(String jsonData){
        // Returns null for an empty string or text that is not a JSON object, because jumpInfo is
        // created only after parsing succeeds.
        JumpInfo jumpInfo = null;

        if(!TextUtils.isEmpty(jsonData)){
            try {
                JSONObject jb = new JSONObject(jsonData);

                jumpInfo = new JumpInfo();
                jumpInfo.type = jb.optInt("type", -1);
                // optString without a fallback yields "" for absent keys, so these fields are
                // never null after parsing.
                jumpInfo.id = jb.optString("id");
                jumpInfo.title = jb.optString("title");
                jumpInfo.url = jb.optString("url");
                jumpInfo.img = jb.optString("img");
                jumpInfo.content = jb.optString("content");
                jumpInfo.scene = jb.optString("scene");
                jumpInfo.subId = jb.optString("subId");
                jumpInfo.act = jb.optString("act");
                jumpInfo.plat = jb.optString("plat");
                // optInt without a fallback gives 0 when the key is absent, which is
                // JUMP_FROM_PUSH, not the constructor's -1.
                jumpInfo.fromType = jb.optInt("fromType");
                jumpInfo.func = jb.optString("func");
                jumpInfo.fr = jb.optString("fr");

                // cburl and json use a null fallback, so a missing key stays null instead of
                // becoming "".
                jumpInfo.cburl = jb.optString("cburl", null);
                jumpInfo.wxPayJson = jb.optString("json", null);

                JSONArray extParamsJb = jb.optJSONArray("extParams");
                // extParams stays null for a missing or empty array; elements are read as strings.
                if (null != extParamsJb && extParamsJb.length() > 0) {
                    ArrayList<String> extParams = new ArrayList<String>();
                    for (int i = 0; i < extParamsJb.length(); i++) {
                        extParams.add(extParamsJb.optString(i));
                    }
                    jumpInfo.extParams = extParams;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jumpInfo;
    }

    /**
     * Writes only a subset of fields: category, expire, fire, sound, vibrate, themeType,
     * innerOuterLinkUrl and isGet are left out. Putting a null value removes the key, so a null id
     * is absent here and parseFromJson later reads it back as "".
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("id", id);
            json.put("title", title);
            json.put("url", url);
            json.put("img", img);
            json.put("content", content);
            json.put("scene", scene);
            json.put("subId", subId);
            json.put("act", act);
            json.put("plat", plat);
            json.put("fromType",fromType);
            json.put("func", func);
            json.put("fr", fr);
            json.put("cburl", cburl);
            json.put("json", wxPayJson);

            if (ListUtils.isNotEmpty(extParams)) {
                json.put("extParams", new JSONArray(extParams));
            }
        }
        catch (JSONException e) {
        }

        return json;
    }


    public JumpInfo() {
        type = -1;
        fromType = -1;
        isGet = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * must change both together.
     */
    JumpInfo(Parcel in) {
        category = in.readString();
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        url = in.readString();
        img = in.readString();
        content = in.readString();
        scene = in.readString();
        subId = in.readString();
        act = in.readString();
        plat = in.readString();
        fr = in.readString();
        expire = in.readLong();
        fire = in.readLong();
        // Booleans travel as ints: 1 for true and 0 for false.
        sound = in.readInt() != 0;
        vibrate = in.readInt() != 0;
        fromType = in.readInt();
        func = in.readString();
        extParams = in.readArrayList(String.class.getClassLoader());
        themeType = in.readString();
        innerOuterLinkUrl = in.readString();
        cburl = in.readString();
        wxPayJson = in.readString();
    }

    @Override
    public String toString() {
        // Lists only some fields for debug logs; fr, expire, themeType and the link fields are
        // omitted.
        StringBuilder builder = new StringBuilder();
        builder.append("[type=");
        builder.append(type);
        builder.append(", fromType=");
        builder.append(fromType);
        builder.append(", id=");
        builder.append(id);
        builder.append(", title=");
        builder.append(title);
        builder.append(", url=");
        builder.append(url);
        builder.append(", subId=");
        builder.append(subId);
        builder.append(", img=");
        builder.append(img);
        builder.append(", content=");
        builder.append(content);
        builder.append(", act=");
        builder.append(act);
        builder.append(", scene=");
        builder.append(scene);
        builder.append(", plat=");
        builder.append(plat);
        builder.append(", extparams=");
        builder.append(extParams);
        builder.append(", func=");
        builder.append(func);
        builder.append(", fire=");
        builder.append(fire);
        builder.append("]");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(img);
        dest.writeString(content);
        dest.writeString(scene);
        dest.writeString(subId);
        dest.writeString(act);
        dest.writeString(plat);
        dest.writeString(fr);
        dest.writeLong(expire);
        dest.writeLong(fire);
        dest.writeInt(sound ? 1 : 0);
        dest.writeInt(vibrate ? 1 : 0);
        dest.writeInt(fromType);
        dest.writeString(func);
        dest.writeList(extParams);
        dest.writeString(themeType);
        dest.writeString(innerOuterLinkUrl);
        dest.writeString(cburl);
        dest.writeString(wxPayJson);
    }

}
