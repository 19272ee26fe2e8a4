/*
 * Caches one Logger2 per tag in a static map filled on first request, so every getLogger call with
 * the same tag yields the same instance.
 */
package com.fenvolin.payment.log;

import com.android.internal.util.Predicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoggerFactory
{
    private static Map<String, Logger2> loggers = null;
    
    static
    {
        loggers = new ConcurrentHashMap<String, Logger2>();
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }
    
    public static Logger2 getLogger(final String tag)
    {
        Logger2 logger;
        
        // ConcurrentHashMap rejects null keys, so a null tag throws NullPointerException here.
        if (loggers.containsKey(tag))
        {
            logger = loggers.get(tag);
        }
        else
        {
            logger = new Logger2(tag);
            loggers.put(tag, logger);
        }
        
        return logger;
    }
    
    public static Logger2 getDefaultLogger()
    {
        // The key is computed on each call, e.g. "fenvolin" while LogConfig has no context.
        return getLogger(LogConfig.getAppTag());
    }
}
