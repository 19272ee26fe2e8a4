/*
 * Contract for turning a host name into the list of Domain records resolved for it; each
 * implementation chooses how the lookup is done.
 */
package com.qualator.httpdns.query;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.model.Domain;

import java.util.List;

/**
 * 域名解析器
 */
public interface DomainResolver {

	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}

	/**
	 * 根据host解析到域名
	 * @param host
	 * @return
	 */
	public List<Domain> queryDomains(String host);
}
