/*
 * Reports roaming sync results as updated and deleted id sets, or an error.
 */
package com.fenvolin.lib.im;

import java.util.Set;

public interface RoamingListener {

	public void onSuccess(Set<Long> updateList, Set<Long> deleteList);
	
	public void onError(int errcode, String errmsg);
}
