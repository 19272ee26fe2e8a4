/*
 * Orders queued items so that RequestTask entries come before anything else. Among tasks, higher
 * request priority comes first, and for equal priorities the lower sequence number comes first.
 * Any two items that are not RequestTasks compare as equal.
 */
package com.fenvolin.net;

import java.util.Comparator;

/**
 * 根据Request的优先级和序列号进行任务调度
 */
public class PriorityComparator<T> implements Comparator<T> {

	public int compare(T t1, T t2) {
		int result = 0;
		if(t1 instanceof RequestTask || t2 instanceof RequestTask){
			if(t1 instanceof RequestTask && !(t2 instanceof RequestTask)){
				//t1是RequestTask，t2不是RequestTask，t1的result小，所以排在前面
				result = -1;
			}else if(t2 instanceof RequestTask && !(t1 instanceof RequestTask)){
				//t2是RequestTask，t1不是RequestTask，t2的result小，所以排在前面
				result = 1;
			}else if(t1 instanceof RequestTask && t2 instanceof RequestTask){
				// Example: r1 with priority 5 and r2 with priority 3 gives 3 - 5 = -2, so r1 sorts
				// first; for equal priorities, sequences 7 and 9 give -2, so sequence 7 goes
				// first.
				RequestTask r1 = (RequestTask)t1;
				RequestTask r2 = (RequestTask)t2;
				//优先级高的排在前面
				result = r2.getRequest().getPriority() - r1.getRequest().getPriority();
				//优先级一样，则序号小的排在前面
				if(result == 0 && (r1.getRequest() != null && r2.getRequest() != null)){
					result = r1.getRequest().getSequence() - r2.getRequest().getSequence();
				}
			}
		}
		return result;
	}

}
