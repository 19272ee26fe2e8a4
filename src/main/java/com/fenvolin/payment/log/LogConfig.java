/*
 * Static logging settings read by the loggers: whether logging is on, and which tag to use when a
 * logger has none.
 */
package com.fenvolin.payment.log;

import android.content.Context;

import com.android.internal.util.Predicate;

public class LogConfig
{
    private static Context context;

    private static boolean enabled = false;

    static
    {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }

    public static boolean isEnabled()
    {
        return enabled;
    }
    
    public static String getAppTag()
    {
        String appTag = null;
        
        if(context == null)
        {
            appTag = "fenvolin";
        }
        else
        {
            String packageName = context.getPackageName();
            // Keeps the text after the last dot, e.g. package "org.sample.pay" gives "pay"; a name
            // with no dot gives lastIndexOf -1, so the whole name is kept.
            appTag = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
        }
        
        return appTag;
    }
}
