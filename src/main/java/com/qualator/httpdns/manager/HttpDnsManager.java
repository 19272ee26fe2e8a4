/*
 * Resolves hosts through an HTTP DNS service and caches the answers so callers can swap a URL's
 * host for a resolved IP address. init() must run first: it builds the cache and resolver and
 * loads the white list that decides which hosts are handled at all. getDomain() and
 * getReplacedUrl() read the cache, and on a miss or an expired entry they start background batches
 * through preLoadDomains(). preLoadDomains() marks hosts in the in-flight set, and QueryTask fills
 * the cache and clears those marks when its batch finishes. Until a fresh entry exists, callers
 * get null, meaning connect with the original URL.
 */
package com.qualator.httpdns.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.R;
import com.qualator.httpdns.domain.DomainCache;
import com.qualator.httpdns.domain.LocalDomainCache;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.model.Ip;
import com.qualator.httpdns.network.NetworkManager;
import com.qualator.httpdns.query.DomainResolver;
import com.qualator.httpdns.query.HttpDomainResolver;
import com.qualator.httpdns.util.Logger2;
import com.qualator.httpdns.util.TaskExecutor;
import com.qualator.httpdns.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class HttpDnsManager {
    private static volatile HttpDnsManager instance = null;
    /**
     * Both fields are package-visible so QueryTask can reach them, and both stay null until init()
     * runs.
     */
    DomainCache domainCache;
    DomainResolver resolver;
    private Context context;
    private boolean closed = false;
    private boolean ttlCheckEnabled = true;
    private boolean httpDnsEnabled = true;
    /**
     * Hosts with a query in flight. They are added before a batch is submitted and removed by
     * QueryTask on a worker thread, hence a concurrent set; it keeps one host from being queried
     * twice at the same time.
     */
    private ConcurrentSkipListSet<String> queries = new ConcurrentSkipListSet<String>();
    /**
     * Hosts allowed for HTTP DNS, filled from the bundled string array by init(); this is also the
     * list preLoadAll() queries.
     */
    private Set<String> innerDomains = new HashSet<String>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private HttpDnsManager() {
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the cache (the http_dns_sp_name file), the resolver and the white list
     * (http_dns_white_domains).
     */
    public synchronized void init(Context context) {
        // Stores the application context, which lives as long as the singleton that holds it.
        this.context = context.getApplicationContext();
        domainCache = new LocalDomainCache(this.context);
        resolver = new HttpDomainResolver(this.context);
        // Adds to the existing set, so a repeated init() keeps earlier entries, and duplicates
        // collapse.
        innerDomains.addAll(Arrays.asList(this.context.getResources().getStringArray(R.array.http_dns_white_domains)));
        // The network key is computed once here; in this class it is not recomputed when the
        // network changes.
        NetworkManager.getInstance(this.context).initNetworkInfo();
    }

    private boolean isQuerying(String host) {
        boolean result = queries.contains(host);
        Logger2.log("[CoreDNS]=>isQuery()=>" + result);
        return result;
    }

    private void addQuerying(List<String> hosts) {
        Logger2.log("[CoreDNS]=>addQuery()=>" + hosts);
        queries.addAll(hosts);
    }

    boolean removeQuerying(List<String> hosts) {
        Logger2.log("[CoreDNS]=>removeQuery()=>" + hosts);
        return queries.removeAll(hosts);
    }

    public boolean isWhiteDomain(String url) {
        // Checks the URL's host in order: the HTTP DNS server's own host, the static white list,
        // then hosts present in the cache; context is read, so init() must have run.
        String host = UrlUtils.extractHost(url);
        //httpdns 服务器的url
        if (context.getString(R.string.http_dns_host).equals(host)) {
            Logger2.log("[CoreDNS]=>isWhiteDomain=>httpdns host");
            return true;
        }
        //本地静态配置
        for (String innerHost : innerDomains) {
            if (innerHost != null && innerHost.equals(host)) {
                Logger2.log("[CoreDNS]=>isWhiteDomain=>inner host");
                return true;
            }
        }
        //远程配置在缓存里的host
        if (domainCache != null && domainCache.contains(host)) {
            //再判断是是否过期
            Domain domain = domainCache.getDomain(host);
            //过期
            if ((System.currentTimeMillis() / 1000) - domain.getLastTime() > domain.getTtl()) {
                //清除缓存，返回false
                domainCache.remove(host);
                // The expired entry is removed before returning, so a host known only from the
                // cache counts as non-white until it is cached again. Example: lastTime 1000 s,
                // ttl 60, now 1061 gives 61 > 60, which is expired.
                Logger2.log("[CoreDNS]=>isWhiteDomain=>cache host==>expired==>not use");
                return false;
            } else {
                Logger2.log("[CoreDNS]=>isWhiteDomain=>cache host");
                return true;
            }
        }
        return false;
    }

    public DomainCache getDomainCache() {
        return domainCache;
    }

    public boolean isHttpDnsEnabled() {
        if (!httpDnsEnabled) {
            Logger2.log("[CoreDNS]=>isEnableHttpDNS()=>false");
        }
        return httpDnsEnabled;
    }

    /**
     * Turning HTTP DNS off also empties the cache, so old answers are not served after it is
     * turned back on; domainCache must already exist, which needs init().
     */
    public synchronized void setHttpDnsEnabled(boolean httpDnsEnabled) {
        this.httpDnsEnabled = httpDnsEnabled;
        if (!httpDnsEnabled) {
            domainCache.clear();
        }
    }

    public boolean isTtlCheckEnabled() {
        return ttlCheckEnabled;
    }

    public void setTtlCheckEnabled(boolean ttlCheckEnabled) {
        this.ttlCheckEnabled = ttlCheckEnabled;
    }

    public String getReplacedUrl(String url) {
        // Only the first IP of the domain is used. Null is returned when there is no domain, no
        // IPs, a null first entry or an empty address, telling the caller to keep the original
        // URL.
        Domain domain = getInstance().getDomain(url);
        if (domain != null && domain.getIps() != null && domain.getIps().size() != 0) {
            if (domain.getIps().get(0) == null) return null;
            String ip = domain.getIps().get(0).getIp();
            if (TextUtils.isEmpty(ip)) return null;
            // The host is extracted from the same url that getDomain() looked up, so the rewrite
            // targets that host.
            String replacedUrl = UrlUtils.replaceHost(url, UrlUtils.extractHost(url), ip);
            Logger2.log("[CoreDNS]=>getReplacedUrl()=>" + replacedUrl);
            return replacedUrl;
        } else {
            return null;
        }
    }

    public Domain getDomain(String url) {
        Logger2.log("[CoreDNS]=>getDomain()");
        // Null is the result in every case except a cached entry that is unexpired, or expired
        // while TTL checking is off.
        Domain domain = null;
        //1 先判断开关是否开启
        if (!isHttpDnsEnabled()) {
            return domain;
        }
        //2 判断host是否在白名单里
        if (!getInstance().isWhiteDomain(url)) {
            // Hosts outside the white list are never queried, so they always fall back to the URL.
            Log.e("WDHttpDns", "Host is not in white domains,use url to connect");
            return domain;
        }
        String host = UrlUtils.extractHost(url);
        //3 判断本地是否有缓存
        domain = domainCache.getDomain(host);
        // A miss starts a background query and returns null at once; the answer becomes usable
        // only on a later call, after QueryTask has cached it.
        if (domain != null) {
            //4 如果有缓存,判断是否过期
            if (!isDomainExpired(domain)) {
                //没有过期
                return domain;
            }
        } else {
            //没有缓存,请求httpdns
            getInstance().preLoadDomains(url);
        }
        // Reached after a miss, or for an expired entry with TTL checking on; in both cases a
        // refresh has already been started.
        domain = null;
        return domain;
    }

    public void preLoadAll() {
        Logger2.log("[CoreDNS]=>preLoadAll()");
        boolean httpDnsEnabled = isHttpDnsEnabled();
        //1 先判断开关是否开启
        if (!httpDnsEnabled) {
            return;
        }
        // Clearing the whole cache first means every lookup misses, and falls back to the URL,
        // until the new queries finish.
        if (domainCache != null) {
            domainCache.clear();//清除旧数据
        }
        //2 添加白名单数据
        List<String> domains = new ArrayList<String>();
        // Only the static white list is queried again; hosts cached from other queries are not
        // requeried here.
        domains.addAll(innerDomains);
        //3 预加载所有域名
        preLoadDomains(domains);
    }

    public void preLoadDomains(String... url) {
        // Wraps the arguments in a fixed-size list view and hands it to the batching overload.
        List<String> domains = Arrays.asList(url);
        preLoadDomains(domains);
    }


    /**
     * Synchronized so two callers cannot both pass the in-flight check for the same host before
     * either of them marks it.
     */
    public synchronized void preLoadDomains(List<String> domains) {
        Logger2.log("[CoreDNS]=>preLoadDomains()");
        if (!isHttpDnsEnabled()) return;
        if (domains == null || domains.size() == 0) {
            Logger2.log("[CoreDNS]=>preLoadDomains()=>the domains is empty,return ");
            return;
        }
        //最大4个
        List<String> waitQueryList = new ArrayList<String>();
        //检查,如果已在查询的队列中，则不重复查询,
        int count = 0;
        // A host is skipped if it is not white-listed, is already in flight, or is cached with an
        // empty IP list whose TTL has not run out; any other host, including one cached with IPs,
        // is queued.
        for (int i = 0; i < domains.size(); i++) {
            String host = UrlUtils.extractHost(domains.get(i));
            //判断host是否在白名单里
            if (!isWhiteDomain(host)) {
                Logger2.log("[CoreDNS]=>preLoadDomains()=>domain not in white,domain not add ==> " + host);
                continue;
            }
            //判断队列是否已经含有
            if (isQuerying(host)) {
                Logger2.log("[CoreDNS]=>preLoadDomains()=>is querying=>" + host);
                continue;
            }
            //判断本地有没有缓存
            if (domainCache != null) {
                Domain domain = domainCache.getDomain(host);
                //为空,往下走
                if (domain != null) {
                    List<Ip> ips = domain.getIps();
                    if (ips == null || ips.size() == 0) {//如果缓存里的ip数据无效,加个判断，假如在有效期内，则continue
                        long currentTimeSecond = System.currentTimeMillis() / 1000;
                        long lastTime = domain.getLastTime();
                        long expiredTimeSecond = lastTime + domain.getTtl();
                        // Example: lastTime 1000, ttl 300, now 1100 gives 100 < 300, so the empty
                        // answer is kept for 200 more seconds instead of being queried again.
                        if (currentTimeSecond - lastTime < domain.getTtl()) {
                            Logger2.log("[CoreDNS]=>preLoadDomains()=>ips is empty=>time remains=>" + (expiredTimeSecond - currentTimeSecond));
                            continue;
                        }
                    }
                }
            }
            // A batch holds at most four hosts, plus the server host appended when it is sent.
            // Example with ten eligible hosts: the fifth and ninth iterations send batches of
            // four, and the last two go out after the loop, giving batches of 4, 4 and 2.
            if (count >= 4 && domains.size() > 4) {//开新线程请求
                // The server host is marked in flight along with the batch, so it reports as
                // querying until that batch ends.
                waitQueryList.add(context.getString(R.string.http_dns_host));
                //再查询之前,先把所有的host都加入查询队列中
                addQuerying(waitQueryList);
                //查询
                queryAsync(waitQueryList);
                waitQueryList = new ArrayList<String>();
                count = 0;
            }
            //需要查询的host加入待查询列表中
            waitQueryList.add(host);
            count++;
        }
        // Sends the leftover batch when the input had more than four entries, and returns early if
        // every remaining entry was filtered out.
        if (count <= 4 && domains.size() > 4) {
            if (waitQueryList == null || waitQueryList.size() == 0) {
                return;
            }
            waitQueryList.add(context.getString(R.string.http_dns_host));
            //再查询之前,先把所有的host都加入查询队列中
            addQuerying(waitQueryList);
            //查询
            queryAsync(waitQueryList);
        }
        // With four or fewer entries nothing was sent inside the loop, so the whole filtered list
        // goes out as one batch.
        if (domains.size() <= 4 && waitQueryList != null && waitQueryList.size() != 0) {
            waitQueryList.add(context.getString(R.string.http_dns_host));
            //再查询之前,先把所有的host都加入查询队列中
            addQuerying(waitQueryList);
            //查询
            queryAsync(waitQueryList);
        }
    }

    private void queryAsync(List<String> hosts) {
        // Runs the batch off the caller's thread; its hosts stay marked in flight until QueryTask
        // finishes.
        TaskExecutor.execute(new QueryTask(hosts));
    }

    private boolean isDomainExpired(Domain domain) {
        Logger2.log("[CoreDNS]=>filterInvalid()");
        // Times are compared in seconds: lastTime is checked against the current epoch seconds.
        long secondsForNow = System.currentTimeMillis() / 1000;
        long lastTimeSeconds = domain.getLastTime();
        //TTL已过期,重新请求
        if ((secondsForNow - lastTimeSeconds) > domain.getTtl()) {
            // An expired entry always triggers a refresh, whatever the TTL flag says.
            HttpDnsManager.getInstance().preLoadDomains(domain.getHost());
            //如果TTL检查开关开启
            if (HttpDnsManager.getInstance().isTtlCheckEnabled()) {
                Logger2.log("[CoreDNS]=>filterInvalid()=>filterInvalid Domain:" + domain + " expired time:" + (lastTimeSeconds + domain.getTtl() - secondsForNow));
                return true;
            }
        } else {
            // The logged value is expiry minus now; for example, lastTime 1000, ttl 600, now 1200
            // logs 400.
            Logger2.log("[CoreDNS]=>filterInvalid()=>not expired, wiLL expired in:" + (lastTimeSeconds + domain.getTtl() - secondsForNow));
        }
        return false;
    }

}
