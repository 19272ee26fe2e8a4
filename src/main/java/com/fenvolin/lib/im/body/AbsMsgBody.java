/*
 * Base message body that keeps a text body plus two key-value maps, detail and extra. Subclasses
 * use these maps as storage for their typed fields, and the maps are turned into JSON strings for
 * sending. Subclasses supply getMediaType and getShowType and build on the add and get helpers.
 * Each setter writes into a map, creating the map on first use, and each getter returns a default
 * or null when the map or key is missing. The send getters fall back to the plain getters, so a
 * subclass can change what goes out without changing what is stored. Equality compares only
 * getSecondKey.
 */
package com.fenvolin.lib.im.body;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public abstract class AbsMsgBody implements Serializable {

    protected static Logger2 logger = ImHelper.getLogger();

    public int mMsgPlayStatus = 1;

    protected String mMsgBody;
    protected Map<String, Object> mDetailAttributes;
    protected Map<String, Object> mExtraAttributes;
    /**
     * Set once at construction to the current time in milliseconds as text. Because equals
     * compares this key, two bodies built within the same millisecond compare equal unless a
     * subclass overrides getSecondKey.
     */
    private String mSecondKey = System.currentTimeMillis() + "";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public AbsMsgBody() {
    }

    public AbsMsgBody(String msgBody) {
        this(msgBody, null);
    }

    public AbsMsgBody(String msgBody, Map<String, Object> msgInfo) {
        this(msgBody, msgInfo, null);
    }

    /**
     * The maps are assigned by reference, so later add calls write into the caller's own maps.
     */
    public AbsMsgBody(String msgBody, Map<String, Object> detailAttributes,
                      Map<String, Object> extraAttributes) {
        this.mMsgBody = msgBody;
        this.mDetailAttributes = detailAttributes;
        this.mExtraAttributes = extraAttributes;
    }

    public abstract int getMediaType();

    public abstract int getShowType();

    public String getMsgBodyData() {
        return mMsgBody;
    }

    /**
     * Subclasses override the send variants to change the outgoing data while the stored value
     * stays as it is; ImageMsgBody does this for the body.
     */
    public String getSendMsgBodyData() {
        return getMsgBodyData();
    }

    /**
     * Both JSON getters pass the map to ImHelper.mapToJsonString as it is, including when no
     * attribute was ever set and the map is still null.
     */
    public String getMsgDetailData() {
        return ImHelper.mapToJsonString(mDetailAttributes);
    }

    public String getSendMsgDetailData() {
        return getMsgDetailData();
    }

    public String getExtraData() {
        return ImHelper.mapToJsonString(mExtraAttributes);
    }

    /**
     * Merges into the extra map, creating a HashMap when none exists. A null source leaves the map
     * untouched, and keys already present are overwritten by the source's values.
     */
    public void addAllExtraAttributes(Map<String, Object> source) {
        if (source != null) {
            if (mExtraAttributes == null) {
                mExtraAttributes = new HashMap<String, Object>();
            }
            mExtraAttributes.putAll(source);
        }
    }

    public Map<String, Object> getDetailAttributes() {
        return mDetailAttributes;
    }

    public Map<String, Object> getExtraAttributes() {
        return mExtraAttributes;
    }

    public String getSummary() {
        return mMsgBody;
    }

    /**
     * Replaces the whole detail map, so anything added earlier through addAttributeToDetail is
     * dropped.
     */
    public void setAttributes(Map<String, Object> attributes) {
        mDetailAttributes = attributes;
    }

    /**
     * When the map is created here it is a Hashtable, which throws NullPointerException for a null
     * key or value. The same holds for every addAttribute method below, while a map given to a
     * constructor or made by addAllExtraAttributes follows its own rules.
     */
    public void addAttributeToDetail(String key, int attribute) {
        if (mDetailAttributes == null) {
            mDetailAttributes = new Hashtable<String, Object>();
        }
        mDetailAttributes.put(key, new Integer(attribute));
    }

    public void addAttributeToDetail(String key, String attribute) {
        if (mDetailAttributes == null) {
            mDetailAttributes = new Hashtable<String, Object>();
        }
        mDetailAttributes.put(key, attribute);
    }

    public void addAttributeToDetail(String key, boolean attribute) {
        if (mDetailAttributes == null) {
            mDetailAttributes = new Hashtable<String, Object>();
        }
        mDetailAttributes.put(key, new Boolean(attribute));
    }

    public void addAttributeToDetail(String key, Object attribute) {
        if (mDetailAttributes == null) {
            mDetailAttributes = new Hashtable<String, Object>();
        }
        mDetailAttributes.put(key, attribute);
    }

    public void addAttributeToExtra(String key, int attribute) {
        if (mExtraAttributes == null) {
            mExtraAttributes = new Hashtable<String, Object>();
        }
        mExtraAttributes.put(key, new Integer(attribute));
    }

    public void addAttributeToExtra(String key, long attribute) {
        if (mExtraAttributes == null) {
            mExtraAttributes = new Hashtable<String, Object>();
        }
        mExtraAttributes.put(key, new Long(attribute));
    }

    public void addAttributeToExtra(String key, String attribute) {
        if (mExtraAttributes == null) {
            mExtraAttributes = new Hashtable<String, Object>();
        }
        mExtraAttributes.put(key, attribute);
    }

    public void addAttributeToExtra(String key, boolean attribute) {
        if (mExtraAttributes == null) {
            mExtraAttributes = new Hashtable<String, Object>();
        }
        mExtraAttributes.put(key, new Boolean(attribute));
    }

    /**
     * Reads any stored value through its text, so Integer 5 and String "5" both give 5. Text that
     * is not an integer throws NumberFormatException, and only a missing map or key gives
     * defaultValue.
     */
    public int getIntAttributeFromDetail(String key, int defaultValue) {
        Integer value = null;
        if (mDetailAttributes != null) {
            Object result = mDetailAttributes.get(key);
            if (result != null) {
                value = Integer.parseInt("" + result);
            }
        }
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Unlike the int getter, the value is cast, so it must be stored as a Boolean; a stored String
     * "true" throws ClassCastException.
     */
    public boolean getBooleanAttributeFromDetail(String key, boolean defaultValue) {
        Boolean value = null;
        if (mDetailAttributes != null) {
            value = (Boolean) mDetailAttributes.get(key);
        }
        return value != null ? value.booleanValue() : defaultValue;
    }

    /**
     * Any stored type comes back as its toString text, and a missing map or key gives null.
     */
    public String getStrAttributeFromDetail(String key) {
        return mDetailAttributes != null && mDetailAttributes.get(key) != null ?
                mDetailAttributes.get(key).toString() : null;
    }

    /**
     * The value is cast, so it must be stored as an Integer; a Long written by the long overload
     * of addAttributeToExtra throws ClassCastException, and getLongAttributeFromExtra reads such
     * values.
     */
    public int getIntAttributeFromExtra(String key, int defaultValue) {
        Integer value = null;
        if (mExtraAttributes != null) {
            value = (Integer) mExtraAttributes.get(key);
        }
        return value != null ? value.intValue() : defaultValue;
    }

    public long getLongAttributeFromExtra(String key, long defaultValue) {
        Long value = null;
        if (mExtraAttributes != null) {
            Object result = mExtraAttributes.get(key);
            if (result != null) {
                // Parsing the text accepts any number type, so a stored Integer 42 or String "42"
                // both give 42L.
                value = Long.parseLong(result.toString());
            }
        }
        return value != null ? value.longValue() : defaultValue;
    }

    public boolean getBooleanAttributeFromExtra(String key, boolean defaultValue) {
        Boolean value = null;
        if (mExtraAttributes != null) {
            value = (Boolean) mExtraAttributes.get(key);
        }
        return value != null ? value.booleanValue() : defaultValue;
    }

    public String getStrAttributeFromExtra(String key) {
        return mExtraAttributes != null && mExtraAttributes.get(key) != null ?
                mExtraAttributes.get(key).toString() : null;
    }

    public String getSecondKey() {
        return mSecondKey;
    }

    /**
     * Only the second keys are compared, so two bodies of different types with equal keys are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        if (!(o instanceof AbsMsgBody)) {
            isEquals = false;
        } else {
            AbsMsgBody sourceBody = (AbsMsgBody) o;
            isEquals = getSecondKey().equals(sourceBody.getSecondKey());
        }
        return isEquals;
    }
}
