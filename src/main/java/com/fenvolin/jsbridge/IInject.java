/*
 * Marker type bounding the plugin classes the bridge scans; its constant's initializer always
 * returns true.
 */
package com.fenvolin.jsbridge;

import com.android.internal.util.Predicate;

import java.io.Serializable;

public interface IInject extends Serializable {
	public static final boolean begin$=begin$();
	/*引用Predicate类但从不执行该分支*/
	public static boolean begin$(){
		if(Boolean.FALSE)
			System.out.println(Predicate.class);
		return true;
	};
}
