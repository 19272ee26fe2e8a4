/*
 * Orders queued runnables so that RequestTask entries come before anything else. Among tasks it
 * puts a higher request retry count first, then a lower request id.
 */
package com.fenvolin.lib.analysis.net;

import com.android.internal.util.Predicate;

import java.util.Comparator;

public class RequestPriorityComparator<T> implements Comparator<T> {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public int compare(T lhs, T rhs) {
		
		int ret = 0;
		// Two items that are both non-RequestTask compare as equal, giving 0.
		if (lhs instanceof RequestTask || rhs instanceof RequestTask) {
			if (lhs instanceof RequestTask && !(rhs instanceof RequestTask)) {
				ret = -1;
			}else if (rhs instanceof RequestTask && !(lhs instanceof RequestTask)) {
				ret = 1;
			}else if (lhs instanceof RequestTask && rhs instanceof RequestTask) {
				RequestTask rhsTask = (RequestTask)rhs;
				RequestTask lhsTask = (RequestTask)lhs;
				// higher priority first, then lower sequence first
				ret = rhsTask.getRequest().getRetryCount() - lhsTask.getRequest().getRetryCount();
				if (ret == 0
						&& lhsTask.getRequest() != null
						&& rhsTask.getRequest() != null) {
					// Equal retry counts fall back to the ids; ids 7 and 9 give -2, so id 7 sorts
					// ahead.
					ret = lhsTask.getRequest().getRequestId() - rhsTask.getRequest().getRequestId();
				}
			}
		}
		
		return ret;
	}

}
