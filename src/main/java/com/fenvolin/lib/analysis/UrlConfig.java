/*
 * Holds the upload, configuration and event-description addresses used by the analytics code; each
 * one is picked between two values by IdentityUtil.debug.
 */
package com.fenvolin.lib.analysis;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.IdentityUtil;

public final class UrlConfig{

	/**
	 * Each address is chosen once, when the class is initialized; later changes to the debug flag
	 * leave these values as they are.
	 */
	public static final String uploadDiUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/uas/uas_di_trans/upload.do" : 
		"https://analytics.example/uas/uas_di_trans/upload.do";
	
	public static final String uploadCrashUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/uas/uas_rt_crash/upload.do" : 
		"https://analytics.example/uas/uas_rt_crash/upload.do";
	
	public static final String confUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/system/conf.do" : 
		"https://analytics.example/system/conf.do";
	
	public static final String defineEventUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/bi/bi_defineEvent.do" : 
		"https://analytics.example/bi/bi_defineEvent.do";
	
	public static final String getDescUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/bi/bi_getdesc.do" : 
		"https://analytics.example/bi/bi_getdesc.do";

    public static final String uploadNetUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/uas/uas_rt_net/upload.do" : 
		"https://analytics.example/uas/uas_rt_net/upload.do";


    /**
     * BasicLogStore uses this both as its upload target and as its report throttle key.
     */
    public static final String uploadCommonUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/uas/uas_rt_common/upload.do" : 
		"https://analytics.example/uas/uas_rt_common/upload.do";

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

}
