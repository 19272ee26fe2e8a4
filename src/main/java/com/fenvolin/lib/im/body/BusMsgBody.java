/*
 * Text body for business messages, whose show type is carried in the detail map under "type" and
 * whose payload is a JSON string under "data". Built with a show type, it stores the type both in
 * a field and in the map. Built from received maps, the field stays -1 and getShowType reads the
 * map instead. The property getters parse "data" again on every call and read one property from
 * it.
 */
package com.fenvolin.lib.im.body;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ImHelper;

import java.util.Map;

import org.json.JSONObject;

public class BusMsgBody extends TextMsgBody {

    /**
     * -1 marks that no show type was given to a constructor.
     */
    private int mMsgShowType = -1;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BusMsgBody(int showType, String summary) {
        super(summary);
        mMsgShowType = showType;
        setDataShowType(mMsgShowType);
    }

    public BusMsgBody(String msgBody, Map<String, Object> detailAttributes, Map<String, Object> extraAttributes) {
        super(msgBody, detailAttributes, extraAttributes);
    }

    public BusMsgBody(int showType) {
        this(showType, null);
    }
    
    public BusMsgBody(String msgBody, Map<String, Object> msgInfo) {
        super(msgBody, msgInfo);
    }

    @Override
    public int getShowType() {
        if (mMsgShowType != -1) {
            return mMsgShowType;
        } else {
            // Example: detail {"type": 5} gives 5, and without "type" the result is 1.
            return getIntAttributeFromDetail("type", 1);
        }
    }
    
    public void setDataShowType(int showType) {
        addAttributeToDetail("type", showType);
    }
    
    /**
     * The map is flattened to one JSON string that replaces any earlier "data"; a null or empty
     * map leaves the old value in place.
     */
    public void addDataAttributes(Map<String, Object> dataAttributes) {
        if (dataAttributes != null && dataAttributes.size() != 0) {
            String data = ImHelper.mapToJsonString(dataAttributes);
            addAttributeToDetail("data", data);
        }
    }
    
    /**
     * Never returns null: a missing, empty or unparsable "data" value gives an empty JSONObject,
     * and a parse error is only printed.
     */
    public JSONObject getData() {
        String data = null;
        JSONObject jsonObject = new JSONObject();
        try {
            data = getStrAttributeFromDetail("data");
            if (!TextUtils.isEmpty(data)) {
                jsonObject = new JSONObject(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    
    public int getIntPropertyFromData(String property, int defaultValue) {
        Integer value = null;
        JSONObject json = getData();
        if (json != null) {
            // optInt gives the default for a missing or non-numeric property.
            value = json.optInt(property, defaultValue);
        }
        return value != null ? value.intValue() : defaultValue;
    }
    
    public boolean getBooleanPropertyFromData(String property, boolean defaultValue) {
        Boolean value = null;
        JSONObject json = getData();
        if (json != null) {
            value = json.optBoolean(property, defaultValue);
        }
        return value != null ? value.booleanValue() : defaultValue;
    }
    
    /**
     * optString gives an empty string, not null, for a missing property, so callers test the
     * result with TextUtils.isEmpty.
     */
    public String getStrPropertyFromData(String property) {
        String value = null;
        JSONObject json = getData();
        if (json != null) {
            value = json.optString(property);
        }
        return value;
    }
}
