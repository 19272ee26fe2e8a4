/*
 * Resolves one batch of hosts on a worker thread. It sends them to the manager's resolver as one
 * comma-joined string, stores each returned Domain in the manager's cache, and then releases the
 * hosts' in-flight marks.
 */
package com.qualator.httpdns.manager;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.util.Strings;

import java.util.ArrayList;
import java.util.List;

class QueryTask implements Runnable {

    List<String> hosts = new ArrayList<String>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public QueryTask(List<String> hosts) {
        // Copies the list, so later changes to the caller's list do not affect this batch.
        this.hosts.addAll(hosts);
    }

    @Override
    public void run() {
        String domains = Strings.join(",",hosts);
        List<Domain> result =  HttpDnsManager.getInstance().resolver.queryDomains(domains);
        // A null result caches nothing, but the hosts are still released below so they can be
        // queried again.
        if (result!=null){
            for (Domain domain:result){
                HttpDnsManager.getInstance().domainCache.put(domain);
            }
        }
        //移除掉已经查询的
        HttpDnsManager.getInstance().removeQuerying(hosts);
        //释放
        hosts.clear();
        hosts = null;
    }

}
