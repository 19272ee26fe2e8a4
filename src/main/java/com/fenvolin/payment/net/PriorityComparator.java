/*
 * Orders queued items so that RequestTask instances come before any other object. Among tasks, the
 * higher request priority goes first, and equal priorities fall back to the lower sequence number,
 * giving first-in-first-out order. Two objects that are not tasks compare as equal.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

import java.util.Comparator;

public class PriorityComparator<T> implements Comparator<T> {
 
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public PriorityComparator(){
		
	}
	
	@Override
	public int compare(T left, T right) {
		int result = 0;
 
		if(left instanceof RequestTask || right instanceof RequestTask) {
			if(left instanceof RequestTask && right instanceof RequestTask == false)
				result = -1;
			else if(right instanceof RequestTask && left instanceof RequestTask == false) {
				result = 1;
			}
			else if(left instanceof RequestTask && right instanceof RequestTask) {
				// The right priority minus the left gives descending order: left 5 and right 2
				// yield 2 - 5 = -3, so the priority-5 task sorts first.
				RequestTask leftTask = (RequestTask) left;
				RequestTask rightTask = (RequestTask) right;
				//降序排列，需要特殊处理一下
				result = rightTask.getRequest().getPriority() - leftTask.getRequest().getPriority();
				if(result == 0 && leftTask.getRequest() != null && rightTask.getRequest() != null) {
					//优先级一样时，比较请求的序号，越小的越靠前（FIFO）
					result = leftTask.getRequest().getSequence() - rightTask.getRequest().getSequence();
				}
			}
		}
		
		return result;
	}

}
