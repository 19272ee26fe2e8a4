/*
 * Runs one NetRequest through an AndroidHttpClient and returns the raw Apache HttpResponse.
 * execute reports large bodies, builds a GET or POST, copies the request's headers and applies its
 * one timeout to both connecting and reading. It then sends the request on a newly created client.
 * The request and client stay in fields so cancel can abort the call from another thread and
 * release can close the client afterwards.
 */
package com.fenvolin.net;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.net.request.NetRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Apache Http Executor
 */
class ApacheHttpExecutor implements RequestExecutor {

    /**
     * Assigned before the call goes out so cancel can reach it; holds only the latest request
     * built.
     */
    private HttpUriRequest request;
    /**
     * Client from the latest createHttpClient call; null before any execute and after release.
     */
    private AndroidHttpClient androidClient;
    private Logger2 logger = LoggerFactory.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public HttpResponse execute(NetRequest netRequest) {
        HttpEntity entity = netRequest.getEntity();
        if (entity != null) {
            long size = entity.getContentLength();
            // Stored as text, e.g. "2048"; the value is -1 when the entity can't tell its length.
            netRequest.addExtra("request_length", "" + size);
            // Bodies over 500,000 bytes are still sent; they only raise a monitoring event whose
            // url value carries the size, e.g. "...-[size:600000]".
            if(size>500*1000){
                Map<String,String> data = new HashMap<String,String>();
                data.put("url",netRequest.getUrl()+"-[size:"+size+"]");
                MonitorFacade.recordEvent("request_tooLarge",data,true);
            }
        }
        request = createRequest(netRequest, entity);
        // setHeader replaces any header with the same name, so a Content-Type entry in the map
        // overrides the one createRequest set for POST; a null map adds nothing.
        addHeaders(request, netRequest.getHeaders());
        HttpParams params = request.getParams();
        // One millisecond value bounds both connecting and each socket read, e.g. 15000 allows up
        // to 15 s for each.
        HttpConnectionParams.setConnectionTimeout(params,
                netRequest.getTimeout());
        HttpConnectionParams.setSoTimeout(params, netRequest.getTimeout());
        HttpClient client = createHttpClient();
        HttpResponse response;
        try {
            response = client.execute(request);
        } catch (IOException e) {
            // The IOException leaves unchanged but unchecked through sneakyThrow; the return below
            // is reached only on success.
            throw sneakyThrow(e);
        }
        return response;
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.abort();
        }
    }

    @Override
    public void release() {
        if (androidClient != null) {
            // Nulling the field makes a second release do nothing.
            androidClient.close();
            androidClient = null;
        }
    }

    private static void addHeaders(HttpUriRequest request,
                                   Map<String, String> headers) {
        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                request.setHeader(key, headers.get(key));
            }
        }
    }

    private static HttpUriRequest createRequest(NetRequest netRequest,
                                                HttpEntity entity) {
        HttpUriRequest request = null;
        // 0 maps to GET and 1 to POST; any other code throws IllegalStateException. A GET drops
        // the entity even though execute measured it.
        switch (netRequest.getMethod()) {
            case 0:
                request = new HttpGet(netRequest.getUrl());
                break;
            case 1:
                HttpPost httppost = new HttpPost(netRequest.getUrl());
                request = httppost;
                httppost.addHeader("Content-Type", netRequest.getContentType());
                // A POST with a null entity goes out without a body.
                attachEntity(httppost, entity);
                break;
            default:
                throw new IllegalStateException("Unknown request method.");
        }

        return request;
    }

    private static void attachEntity(HttpEntityEnclosingRequestBase request,
                                     HttpEntity entity) {
        if (entity != null) {
            request.setEntity(entity);
        }
    }

    private HttpClient createHttpClient() {
        // Fallback kept when there is no app context or the package lookup throws; otherwise the
        // agent becomes the package name, a slash and the version name.
        String userAgent = "com.fenvolin.default/1";
        Context context = AppContext.getAppContext();
        if(context != null) {
        	try {
        		String packageName = context.getPackageName();
				userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (Exception e) {
				logger.error("create user agent error", e);
			}
        }
        
        AndroidHttpClient client = AndroidHttpClient.newInstance(userAgent);
        // 在WAP网络下使用代理设置
        if (ProxyUtil.isWapNetwork(context)) {
            HttpHost proxy = new HttpHost(ProxyUtil.getProxyHost(context), ProxyUtil.getProxyPort(context));  
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);        
        }
        // Kept so release can close it.
        androidClient = client;
        
        return client;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
