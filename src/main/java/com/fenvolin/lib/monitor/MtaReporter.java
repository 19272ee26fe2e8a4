/*
 * Forwards monitoring samples, errors, speed tests and custom key-value events to the stat service
 * library. It configures the library lazily with the app key found for the running package name. A
 * single instance holds the application context in a static field. Each public report method
 * returns at once when no context is set, then runs initMta under the lock until it succeeds, and
 * only then reports. When isBG is set, reports go under a fixed background app key, and names or
 * values get the last package segment as a prefix. If no key matches the package, every report
 * call only logs an error.
 */
package com.fenvolin.lib.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.NetUtils;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

class MtaReporter {
    private static Logger2 LOG = MonitorUtils.getLogger();
    /**
     * Static and set only by the constructor, so the context given to the first getInstance call
     * is the one every report uses; null makes each report method return without logging.
     */
    private static Context appContext;
    private static MtaReporter sInstance;

    /**
     * Set true only after initMta finishes every StatConfig call without throwing, and never
     * reset, so a failed init is retried on the next report.
     */
    private static boolean initialized = false;
    /**
     * Guards the check-then-init of initialized so concurrent reports configure the library once;
     * the read of initialized after each block is outside it.
     */
    private Object lock = new Object();

    /**
     * Maps a package name to its stat app key; initMta looks up appContext.getPackageName(), so a
     * package missing here leaves the reporter uninitialized.
     */
    private static Map<String, String> appKeys = new HashMap<String, String>();
    static {
        appKeys.put("com.geili.gou", "MTA_APP_KEY_PLACEHOLDER_1");
        appKeys.put("com.fenvolin.haitao", "MTA_APP_KEY_PLACEHOLDER_2");
        appKeys.put("com.fenvolin.haidai", "MTA_APP_KEY_PLACEHOLDER_3");
        appKeys.put("com.geili.fenvolin", "MTA_APP_KEY_PLACEHOLDER_4");
        appKeys.put("com.braravik.brand5", "MTA_APP_KEY_PLACEHOLDER_5");
        appKeys.put("com.fenvolin.qualator.buyer", "MTA_APP_KEY_PLACEHOLDER_6");
        appKeys.put("com.fenvolin.weishop", "MTA_APP_KEY_PLACEHOLDER_7");
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private MtaReporter(Context context) {
        appContext = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public synchronized static MtaReporter getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new MtaReporter(context);
        }
        return sInstance;
    }

    public void setStatContext() {
        // Hands the stored context straight to the library and does not trigger initMta.
        StatServiceImpl.setContext(appContext);
    }

    /**
     * Builds a StatAppMonitor from data and passes it to sendAppMonitor. The name is normalized
     * first; a null or empty result sends nothing and logs nothing.
     */
    public void reportMonitor(MonitorData data, boolean isBG) {
        if(appContext == null) {
            return;
        }

        synchronized (lock) {
            if(!initialized) {
                initMta();
            }
        }

        if(initialized) {
            String interfaceName = normalizeUrl(data.interfaceName);

            if(!TextUtils.isEmpty(interfaceName)) {
                if(isBG) {
                    // Example: in package a.b.shop with name /item, the background name becomes
                    // shop_/item.
                    interfaceName = getPackageSuffix() + "_" + interfaceName;
                }

                StatAppMonitor monitor = new StatAppMonitor(interfaceName);
                monitor.setMillisecondsConsume(data.consumeMillis);

                // Sizes of zero or less are left unset on the monitor instead of being sent.
                if(data.reqSize > 0) {
                    monitor.setReqSize(data.reqSize);
                }

                if(data.respSize > 0) {
                    monitor.setRespSize(data.respSize);
                }
                monitor.setReturnCode(data.returnCode);
                monitor.setResultType(data.resultType);

                sendAppMonitor(monitor, isBG);
            }
        } else {
            LOG.error("has not config MTA appkey for [" + appContext.getPackageName() + "] or init fail");
        }
    }

    public void reportError(String message, boolean isBG) {
        if(appContext == null) {
            return;
        }

        synchronized (lock) {
            if(!initialized) {
                initMta();
            }
        }

        if(initialized) {
            // Foreground errors go under the app key set in initMta; background ones carry the
            // fixed background key through StatSpecifyReportedInfo, and the message gets no
            // package prefix.
            if(!isBG) {
                StatService.reportError(appContext, message);
            } else {
                StatSpecifyReportedInfo reportedInfo = new StatSpecifyReportedInfo();
                reportedInfo.setAppKey("MTA_BG_APP_KEY_PLACEHOLDER");
                StatServiceImpl.reportError(appContext, message, reportedInfo);
            }

            LOG.debug("report an error[" + message + "]");
        } else {
            LOG.error("has not config MTA appkey for [" + appContext.getPackageName() + "] or init fail");
        }
    }

    /**
     * Sends one name-to-speed pair; speedTestItem must be non-null, and it is neither prefixed nor
     * sent under the background key.
     */
    public void reportSpeedTest(SpeedTestItem speedTestItem) {
        if(appContext == null) {
            return;
        }

        synchronized (lock) {
            if(!initialized) {
                initMta();
            }
        }

        if(initialized) {
            Map<String, Integer> speedTestResult = new HashMap<String, Integer>();
            speedTestResult.put(speedTestItem.name, speedTestItem.speed);
            StatService.testSpeed(appContext, speedTestResult);
        } else {
            LOG.error("has not config MTA appkey for [" + appContext.getPackageName() + "] or init fail");
        }
    }

    /**
     * Repeats the context and init checks already done by reportMonitor, its only caller, then
     * routes by isBG the same way reportError does.
     */
    private void sendAppMonitor(StatAppMonitor monitor, boolean isBG) {
        if(appContext == null) {
            return;
        }

        synchronized (lock) {
            if(!initialized) {
                initMta();
            }
        }

        if(initialized) {
            if(!isBG) {
                StatService.reportAppMonitorStat(appContext, monitor);
            } else {
                StatSpecifyReportedInfo reportedInfo = new StatSpecifyReportedInfo();
                reportedInfo.setAppKey("MTA_BG_APP_KEY_PLACEHOLDER");
                StatServiceImpl.reportAppMonitorStat(appContext, monitor, reportedInfo);
            }

            LOG.debug("report app monitor[" + monitor.getInterfaceName() + "]");
        } else {
            LOG.error("has not config MTA appkey for [" + appContext.getPackageName() + "] or init fail");
        }
    }

    public void reportCustomEvent(String key, Map<String, String> paramMap, boolean isBG) {
        if(appContext == null) {
            return;
        }

        synchronized (lock) {
            if(!initialized) {
                initMta();
            }
        }

        if(initialized) {
            // An empty key returns without logging, but only after init has been attempted.
            if(TextUtils.isEmpty(key)) {
                return;
            }

            Properties prop = new Properties();
            if(paramMap != null && paramMap.size() > 0) {
                for(String entryKey : paramMap.keySet()) {
                    // In background mode the prefix goes on each value, not on the key:
                    // {page=home} in package a.b.shop becomes page=shop_home.
                    prop.setProperty(entryKey, isBG ? getPackageSuffix() + "_" + paramMap.get(entryKey) : paramMap.get(entryKey));
                }
            }

            if(!isBG) {
                StatService.trackCustomKVEvent(appContext, key, prop);
            } else {
                StatSpecifyReportedInfo reportedInfo = new StatSpecifyReportedInfo();
                reportedInfo.setAppKey("MTA_BG_APP_KEY_PLACEHOLDER");
                StatServiceImpl.trackCustomKVEvent(appContext, key, prop, reportedInfo);
            }

            LOG.debug("report an customer event[" + key + "]-[" + prop.toString() + "]-isBG[" + isBG + "]");
        } else {
            LOG.error("has not config MTA appkey for [" + appContext.getPackageName() + "] or init fail");
        }
    }

    /**
     * Configures the library only when the package has a key: automatic exception and native crash
     * capture off, debug output following LogConfig, channel taken from NetUtils. Any Exception or
     * Error leaves initialized false, so the next report retries; with no key nothing is
     * attempted.
     */
    private void initMta() {
        String key = appKeys.get(appContext.getPackageName());
        if(!TextUtils.isEmpty(key)) {
            try {
                StatConfig.setAppKey(appContext, key);
                StatConfig.setAutoExceptionCaught(false);
                StatConfig.setDebugEnable(LogConfig.isEnabled());
                StatConfig.setNativeCrashDebugEnable(false);
                StatConfig.setInstallChannel(appContext, NetUtils.getChannel(appContext));

                initialized = true;
                LOG.debug("has config MTA appkey for [" + appContext.getPackageName() + "]-[" + key + "]-[" + MonitorUtils.getProcessName(appContext) + "]");
            } catch (Exception e) {
                LOG.error("init start service error", e);
            } catch (Error e){
                LOG.error("init start service error", e);
            }
        }
    }

    private String normalizeUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            URL u = new URL(url);
            Map<String, String> paramMap = parseQuery(u.getQuery());
            String path = u.getPath();

            StringBuffer reformatParam = new StringBuffer();
            Set<String> whitelist = MonitorConfig.getWhitelist();
            if(whitelist != null && whitelist.size() > 0) {
                for(String key : whitelist) {
                    String value = paramMap.get(key);
                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        reformatParam.append(key).append("=").append(value).append("&");
                    }
                }
            }
            String paramStr = reformatParam.toString();
            // Drops the trailing & left by the append loop.
            if(!TextUtils.isEmpty(paramStr)) {
                paramStr = paramStr.substring(0, paramStr.length() - 1);
            }

            StringBuffer fUrl = new StringBuffer();
            // A URL with no path and no kept parameters yields an empty string, which
            // reportMonitor then skips.
            fUrl.append(path).append(TextUtils.isEmpty(paramStr) ? "" : "?").append(paramStr);
            return fUrl.toString();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Never returns null. Every "amp;" is removed first, so "&amp;" separators split like "&".
     * Entries without a value are skipped, "a=1=2" keeps only "1", and a repeated name keeps its
     * last value.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> paramMap = null;

        if(TextUtils.isEmpty(query)) {
            paramMap = new HashMap<String, String>();
        } else {
            query = query.replaceAll("amp;", "");
            String[] splitParam = query.split("&");
            paramMap = new HashMap<String, String>();
            for (int i = 0; i < splitParam.length; i++) {
                String[] param = splitParam[i].split("=");
                if(param.length > 1) {
                    paramMap.put(param[0], param[1]);
                }
            }
        }

        return paramMap;
    }

    /**
     * Returns the text after the last dot, e.g. shop for a.b.shop, or the whole name when there is
     * no dot; on any exception it returns an empty string, giving names such as _/item.
     */
    private String getPackageSuffix() {
        String suffix = "";
        try {
            String packageName = appContext.getPackageName();
            suffix = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
        } catch (Exception e) {
        }
        return suffix;
    }
}
