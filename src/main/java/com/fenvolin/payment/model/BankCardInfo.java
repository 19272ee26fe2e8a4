package com.fenvolin.payment.model;

import com.android.internal.util.Predicate;

/**
 * Plain data holder, neither Parcelable nor Serializable, unlike BankInfo.
 */
public class BankCardInfo {

	public int status;
	public boolean isDefault;
	public String bankCode;
	public String bankName;
	public String iconUrl;
	public boolean cardStatus;
	public String token;
	public String notifyToken;
	public int errorCode;
	public String errorMsg;

	static {
		// never runs; only keeps a reference to Predicate in this class
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
