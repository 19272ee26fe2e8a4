/*
 * JSON bean for a delivery address: each region level from province down to town has an id and a
 * name, plus the street address, contact name and phone, zip code, and isDefault held as an int.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

public class UserReceiveAddress implements IJsonSeriable {

	public int isDefault;

	public String addressId;

	public String provinceId;

	public String provinceName;

	public String cityId;

	public String cityName;

	public String districtId;

	public String districtName;

	public String townId;

	public String townName;

	public String address;

	public String name;

	public String phone;

	public String zipCode;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
