/*
 * JSON bean for a user record; several fields map to differently named JSON keys, and toString
 * yields the JSON that UserStore persists.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.JsonUtil;

/**
 * {
 *   "userID":"",
 *   "kduss":"",
 *   "qualatorID":"",
 *   "wduss":"",
 *   "name":"",
 * }
 */
public class UserInfo implements IJsonSeriable {
	
	@JSONField(name="userID")
	public String userId;	
	
	@JSONField(name="kduss")
    public String bjuss;

    /** seller information */    
    @JSONField(name="qualatorID")
    public String sellerId;
    public String sellerWdUss;
	
    /**
     * Left out of serialized JSON, so stored records omit it and objects loaded from them start
     * with true.
     */
    @JSONField(serialize=false)
    public boolean isVisitor = true;

	/** personal information */
	@JSONField(name="headurl")
	public String avatar;

	@JSONField(name="name")
	public String nickname;

	public String wduss;
    
    public String phone;
    
    public int    gender;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
    
    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
