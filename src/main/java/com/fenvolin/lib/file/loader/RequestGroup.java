/*
 * Holds the requests that share one key and are served by a single load, and fans progress out to
 * every uncancelled request that has a listener.
 */
package com.fenvolin.lib.file.loader;

import com.fenvolin.lib.file.loader.util.ProgressTarget;

import java.util.ArrayList;
import java.util.List;

class RequestGroup implements ProgressTarget {

    private String key;
    /**
     * Holds one request at construction; removeRequest can later empty it.
     */
    private List<LoadRequest2> requests = new ArrayList<LoadRequest2>(1);

    public RequestGroup(LoadRequest2 request) {
        key = request.getKey();
        requests.add(request);
    }

    public String getKey() {
        return key;
    }

    public List<LoadRequest2> getRequests() {
        return requests;
    }

    public synchronized void addRequest(LoadRequest2 request) {
        requests.add(request);
    }

    public synchronized void removeRequest(LoadRequest2 request) {
        requests.remove(request);
    }

    /**
     * True as soon as any request is not cancelled; an empty group gives false.
     */
    public synchronized boolean hasActiveRequest() {
        for (LoadRequest2 rq : requests) {
            if (!rq.isCancelled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean onProgress(int loadedBytes, int totalBytes) {
        for (LoadRequest2 rq : requests) {
            if (!rq.isCancelled()) {
                ProgressListener pl = rq.getProgressListener();
                if (pl != null) {
                    // Reports the group's key, so every listener sees the same url and counts.
                    pl.onProgress(key, loadedBytes, totalBytes);
                }
            }
        }
        // Always returns true, whatever state the requests are in.
        return true;
    }
}
