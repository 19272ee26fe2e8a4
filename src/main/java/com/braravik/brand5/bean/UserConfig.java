/*
 * Plain JSON bean for the visitor settings, filled by UserSession.parseUserConfig and stored by
 * UserStore under user_config; the field names double as JSON keys.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/**
 * User config, filled from the "guid", "anony" and "metaData" entries of the visitor info.
 */
public class UserConfig implements IJsonSeriable {
	/**
	 * UserStore.saveUserConfig copies this into the stored guid only when none is saved yet.
	 */
	public String guid;

	public String anony;

	public boolean showQuickbuyEntry;

	public String quickbuyAddressName;

	public String quickbuyAddressUrl;

	public boolean showTaobaoEntry;

	public String taobaoShoppingEMSName;

	public String taobaoShoppingHistoryName;

	public String taobaoShoppingHistoryUrl;

	public String taobaoShoppingCartName;

	public String taobaoShoppingCartUrl;

	public String quickbuyOrderName;

	public String quickbuyOrderUrl;

	public String qualatorAddressName;

	public String qualatorAddressUrl;

	public String qualatorOrderName;

	public String qualatorOrderUrl;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
