/*
 * Per-row cache of the five labels a DomainAdapter row fills, kept in the row view's tag so
 * recycled rows skip findViewById.
 */
package com.qualator.httpdns.debug;

import android.widget.TextView;

import com.android.internal.util.Predicate;

class ViewHolder {

	final DomainAdapter adapter;
	TextView hostText;
	TextView spText;
	TextView ttlText;
	TextView remainTimeText;
	TextView ipsText;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	ViewHolder(DomainAdapter adapter) {
		this.adapter = adapter;
	}
}
