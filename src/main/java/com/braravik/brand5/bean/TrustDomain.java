/*
 * JSON bean holding an enable flag and the list of trusted domains, read from and written to the
 * JSON key "domain".
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.ArrayList;

/**
 * Trust Domain
 *
 */
public class TrustDomain implements IJsonSeriable {
	public boolean enable;
	@JSONField(name="domain")
	public ArrayList<String> trustDomains;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
