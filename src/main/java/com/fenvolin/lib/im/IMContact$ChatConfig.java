package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 该类作为IMContact的属性
 */
public class IMContact$ChatConfig implements Serializable{
    //免打扰
    public boolean isDisturb;
    //屏蔽消息
    public boolean mIsBlock;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public String toJsonStr(){
        String re = "";
        try{
            JSONObject obj = new JSONObject();
            // mIsBlock is written under the key "isBlock", the same key parse reads. Any failure
            // returns "".
            obj.put("isDisturb",isDisturb);
            obj.put("isBlock",mIsBlock);
            re = obj.toString();
        }catch (Exception e){
        }
        return re;
    }

    public static IMContact$ChatConfig parse(String str){
        IMContact$ChatConfig config = new IMContact$ChatConfig();
        try {
            // Null or malformed input leaves both flags false. A missing key also reads as false.
            JSONObject obj = new JSONObject(str);
            config.isDisturb = obj.optBoolean("isDisturb");
            config.mIsBlock = obj.optBoolean("isBlock");
        }catch (Exception e){
        }
		
        return config;
    }
}
