/*
 * Shows one web page in a WebView and adds a toolbar for back, forward and reload.
 * loadUrlFromIntent builds the start address from intent extras and sends its query string as a
 * POST body. PageViewClient drives the rest. It sends links whose prefix is in the stored
 * "white_p" list to the browser, injects the stored local script on every finished page, and
 * stores sign-in tokens from callback pages. It also arms a 15 s timer through mainHandler that
 * reloads a slow page through the host-to-IP table. onResume later returns the stored tokens to
 * the page, either by loading a URL or by calling a script callback.
 */
package com.braravik.brand5;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braravik.brand5.proxy.ProxyChain;
import com.braravik.brand5.proxy.ProxyConfig;
import com.braravik.brand5.proxy.ProxyConnector;
import com.braravik.brand5.proxy.ProxyHolder;
import com.braravik.brand5.proxy.ProxyInterceptor;
import com.braravik.brand5.proxy.impl.InterceptorConfig;
import com.braravik.brand5.proxy.impl.ProxyFactory;
import com.braravik.brand5.proxy.impl.ProxyHandler;
import com.braravik.brand5.proxy.impl.ProxyRule;
import com.braravik.brand5.net.NetworkUtils;
import com.braravik.brand5.share.LoginSession;
import com.braravik.brand5.share.LoginStateHolder;
import com.braravik.brand5.util.AppContext;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.util.ProxyConfigLoader;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Nested static helper classes hold an explicit reference to this activity. They read and write
 * its package-private fields (webView, whiteList, isPageLoaded, lastUrl, mainHandler) directly.
 */
public class WebViewNewActivity extends BaseActivity implements View.OnClickListener {
	
	WebView webView = null;
	private TextView titleView;
	String[] whiteList;
	ProxyConnector session;
	ProxyConfig proxyConfig;
	ProxyHolder configHolder;
	View toolbar;
	private String goodId = "";
	
	private String url = null;
	
	private String pageTitle = null;
	
	private String extraParam = "";
	
	/**
	 * onResume uses this flag to skip the sign-in hand-back on the activity's first resume, which
	 * directly follows onCreate.
	 */
	private boolean firstResume = true;
	
	/**
	 * Set false by onPageStarted and true by onPageFinished. MessageHandler reloads only while it
	 * is still false.
	 */
	boolean isPageLoaded = false;
	
	/**
	 * The address of the page that most recently started loading. The timeout reload in
	 * MessageHandler uses it.
	 */
	String lastUrl;
	
	/**
	 * Filled in onCreate from the "interceptor_config" extra before super.onCreate runs, then
	 * passed to the ProxyChain.
	 */
	List interceptors = new ArrayList();;
	
	Handler mainHandler = new MessageHandler(this);
	
	private ProxyConfig fallbackProxyConfig;
	
	private WebViewClient webViewClient = new PageViewClient(this);
	
	private WebChromeClient webChromeClient = new PageChromeClient(this);

	
	/**
	 * 将已知域名替换为对应IP后重新加载
	 * @param view
	 * @param url
	 */
	final void loadWithHostMapping(WebView view, String url) {
		// No URL or no network means there is nothing to retry. The method also returns when the
		// host has no entry in the table.
		if (TextUtils.isEmpty(url) || !UiUtil.isNetworkAvailable(this)) {
			return;
		}
		Map hosts = getHostMapping();
		if (hosts == null || hosts.size() <= 0) return;
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String ip = (String) hosts.get(host);
		if (!TextUtils.isEmpty(ip)) {
			// Only the host part is swapped. For example, a URL on the mapped host keeps its path
			// and query, and the WebView's current content is cleared before the new load.
			url = url.replaceAll(host, ip);
			view.clearView();
			view.loadUrl(url);
			
		}
		
	}
    
    private void setTitleText(String text) {
    	// The title is given 70% of the screen width and centred; for example, a screen 1080 px
    	// wide gives 756 px.
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
    	layoutParams.width = (int)(AppUtil.getScreenWidth() * 0.7d);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	titleView.setLayoutParams(layoutParams);
    	titleView.setText(text);
    }
    
    /**
     * Reads the JSON stored under "white_p" and splits its "list" member on ';'. An empty list
     * gives an empty array, while unparsable JSON leaves the result null. Because of that null,
     * shouldOverrideUrlLoading loads the list again on its next call.
     */
    private String[] getWhiteList(Context context) {
    	String[] result = null;
    	try {
    		JSONObject jsonObj = new JSONObject(PrefUtils.getString("white_p"));
    		String list = jsonObj.optString("list");
    		if (!TextUtils.isEmpty(list)) {
    			result = list.split(";");
    		} else {
    			result = new String[]{};
    		}
    	} catch (Exception e) {
    		
    	}

    	return result;
    }
    
    
    /**
     * Expects webView and titleView to be set already, so onCreate must call this after
     * setContentView. With no "webViewURL" extra the activity finishes, though onCreate still goes
     * on to register its click listeners.
     */
    private void loadUrlFromIntent() {
		boolean toBuyGoods = getIntent().getBooleanExtra("toBuyGoods", false);
		url = getIntent().getStringExtra("webViewURL");
		pageTitle = getIntent().getStringExtra("webViewTitleName");
		goodId = getIntent().getStringExtra("goodId");
		if (TextUtils.isEmpty(url)){
			logger.error("taobao url is null");
			WebViewNewActivity.this.finish();
		}else{
			if (!TextUtils.isEmpty(pageTitle)) {
				titleView.setText(pageTitle);
			}
			if(!url.startsWith("http")){
				url = "http://" + url;
			}

			if(url.indexOf("?") < 0){
				url = url+"?"+AppContext.getCommonParams(WebViewNewActivity.this);
			}else{
				if(url.endsWith("?")){
					url += AppContext.getCommonParams(WebViewNewActivity.this);
				}else{
		    		if(url.endsWith("&")) {
		    			url += AppContext.getCommonParams(WebViewNewActivity.this);
		    		}else {
		    			url += "&"+AppContext.getCommonParams(WebViewNewActivity.this);
		    		}
				}
			}
			Map map = new HashMap();
			map.putAll(NetworkUtils.getDeviceParams(this));
			// For a purchase page the device parameters are sent without "apiv". A non-empty
			// "refer" extra is added as one more parameter.
			if (toBuyGoods){
				map.remove("apiv");
			}
			String refer = getIntent().getStringExtra("refer");
			if (!TextUtils.isEmpty(refer)) {
				map.put("refer", refer);
			}
			String queryStr = NetworkUtils.buildQueryString(map);
			if (!TextUtils.isEmpty(queryStr)) {
				url+=("&"+queryStr);
			}

			// 查询串作为POST数据提交
			String baseUrl = url.substring(0,url.indexOf("?")+1);
			String post_data = url.substring(url.indexOf("?")+1);
			webView.postUrl(baseUrl,EncodingUtils.getBytes(post_data, "BASE64"));
		}
    }
    

    
    /**
     * 注入本地js并调用maslino_call_tab
     * @param view
     * @param url
     */
    final void injectLocalJs(WebView view, String url) {
		// Runs only when a script is stored under "local_js". The script is loaded first so that
		// maslino_call_tab exists before the second load calls it with the page URL.
		String localstring = PrefUtils.getString("local_js");
		if (!TextUtils.isEmpty(localstring)){
			view.loadUrl("javascript: " + localstring);
			view.loadUrl("javascript: " + "maslino_call_tab(" + toJsStringLiteral(url) + ")");
		}
    }

    
    private static String toJsStringLiteral(String value) {
    	String text = String.valueOf(value);
    	StringBuilder sb = new StringBuilder(text.length() + 2);
    	sb.append('\'');
    	for (int i = 0; i < text.length(); i++) {
    		char c = text.charAt(i);
    		if (c < 128 && Character.isLetterOrDigit(c)) {
    			sb.append(c);
    		} else {
    			sb.append(String.format("\\u%04x", (int) c));
    		}
    	}
    	sb.append('\'');
    	return sb.toString();
    }

    /**
     * QQ空间登录
     * @param url
     * @return
     */
    final boolean parseQzoneCallback(String url) {
    	// Any URL containing "error" anywhere, or lacking a query, counts as a failed sign-in. The
    	// method returns true only when a non-empty access_token is found and stored.
    	boolean success = false;
    	try {
    		if (url.contains("error") || !url.contains("?")) {
    			// login fail
    			return false;
    		}
    		
    		String pamStr = url.substring(url.indexOf("?") + 1);
    		String[] params = pamStr.split("&");
    		if (params == null || params.length <= 0) {
    			return false;
    		}
    		String access_token = "";
    		String expires_in = "";
    		String user_name = "";
    		String head_url = "";
    		// Keys are matched by prefix, and only the text between the first and second '=' is
    		// kept. For example, "access_token=a=b" yields "a". user_name and head_url are
    		// additionally URL-decoded as UTF-8.
    		for (int i = 0; i < params.length; i ++) {
    			if (params[i] != null && params[i].startsWith("access_token")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					access_token = vs[1];
    				}
    			} else if (params[i] != null && params[i].startsWith("expires_in")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					expires_in = vs[1];
    				}
    			} else if (params[i] != null && params[i].startsWith("user_name")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					user_name = vs[1];
    				    if (!TextUtils.isEmpty(user_name)) {
    						user_name = URLDecoder.decode(user_name, "UTF-8");
    					}
    				}
    			} else if (params[i] != null && params[i].startsWith("head_url")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					head_url = vs[1];
    				    if (!TextUtils.isEmpty(head_url)) {
    				    	head_url = URLDecoder.decode(head_url, "UTF-8");
    					}
    				}
    			}
    		}
    		// A missing or non-numeric expires_in leaves the stored lifetime at 0 seconds rather
    		// than aborting the sign-in.
    		int seconds = 0;
    		try {
    			seconds = Integer.valueOf(expires_in);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		if (!TextUtils.isEmpty(access_token)) {
    			// The start time is saved together with the lifetime in seconds, so the expiry can
    			// later be worked out from the two values.
    			PrefUtils.putString("QzoneToken", access_token);
    			long curtime=System.currentTimeMillis();
    			PrefUtils.putLong("QzoneTokenStartTime", curtime);
    			PrefUtils.putInt("QzoneTokenExpire", seconds);			
    			PrefUtils.putString("QzoneNickName", user_name);
    			PrefUtils.putString("QzoneHeadPortrait", head_url);
    			success = true;
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return success;
    }
    
    /**
     * 域名到IP的映射
     * @return
     */
    private Map getHostMapping() {
    	// The map is newly created on every call, so it always holds exactly the one entry below.
    	Map hosts = new HashMap();
		if (hosts == null || hosts.size() == 0) {
			hosts.put("s.click.taobao.com", "110.75.70.27");
		}
    	return hosts;
    }

    /**
     * 微博登录
     * @param url
     * @return
     */
    final boolean parseWeiboCallback(String url) {
    	// Has the same parsing rules as parseQzoneCallback, but stores the values under the Weibo
    	// keys. onPageFinished calls both methods on the same callback URL, so a token found there
    	// fills both sets of keys.
    	boolean success = false;
    	try {
    		if (url.contains("error") || !url.contains("?")) {
    			// login fail
    			return false;
    		}
    		
    		String pamStr = url.substring(url.indexOf("?") + 1);
    		String[] params = pamStr.split("&");
    		if (params == null || params.length <= 0) {
    			return false;
    		}
    		String access_token = "";
    		String expires_in = "";
    		String user_name = "";
    		String head_url = "";
    		for (int i = 0; i < params.length; i ++) {
    			if (params[i] != null && params[i].startsWith("access_token")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					access_token = vs[1];
    				}
    			} else if (params[i] != null && params[i].startsWith("expires_in")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					expires_in = vs[1];
    				}
    			} else if (params[i] != null && params[i].startsWith("user_name")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					user_name = vs[1];
    				    if (!TextUtils.isEmpty(user_name)) {
    						user_name = URLDecoder.decode(user_name, "UTF-8");
    					}
    				}
    			} else if (params[i] != null && params[i].startsWith("head_url")) {
    				String[] vs = params[i].split("=");
    				if (vs.length > 1) {
    					head_url = vs[1];
    				    if (!TextUtils.isEmpty(head_url)) {
    				    	head_url = URLDecoder.decode(head_url, "UTF-8");
    					}
    				}
    			}
    		}
    		int seconds = 0;
    		try {
    			seconds = Integer.valueOf(expires_in);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		if (!TextUtils.isEmpty(access_token)) {
    			PrefUtils.putString("WeiboToken", access_token);
    			long curtime=System.currentTimeMillis();
    			PrefUtils.putLong("WeiboTokenStartTime", curtime);
    			PrefUtils.putInt("WeiboTokenExpire", seconds);			
    			PrefUtils.putString("WeiboNickName", user_name);
    			PrefUtils.putString("WeiboPortrait", head_url);
    			success = true;
    		}
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return success;
    }

	/**
	 * Steps back in the WebView history, and leaves the activity when there is no history left.
	 */
	private void goBackOrFinish(){
        if(webView.canGoBack()){
	            	
        	webView.goBack(); 
        }else{
        	finish();
        }    	
    }

    private void goForward() {
        webView.goForward();    	
    }
    
    public void reloadPage() {
    	webView.reload();
    }
    
    @Override
    public void onClick(View v){
     	// Dispatches the toolbar's backward, forward and reload buttons. Every other view id is
     	// ignored.
     	switch (v.getId()){
     	case R.id.activity_webview_backward:
			 goBackOrFinish();     				
     		
     	     break;

     	case R.id.activity_webview_pagegoes:
   		     goForward();
   		     break;
   		     
     	case R.id.activity_webview_reload:
     		reloadPage();
     		break;
     	default:
     		break;
     	}
    }
    
    @SuppressWarnings({ "unchecked", "deprecation" })
	@Override
    protected void onCreate(Bundle savedInstanceState){
    	// Interceptors are built before super.onCreate runs. A missing extra, or one that is not a
    	// list of InterceptorConfig, leaves the list empty; the cast failure is caught, and the
    	// page still opens.
    	try {
    		Bundle extras = getIntent().getExtras();
    		if (extras != null) {
    			if (extras.containsKey("interceptor_config")) {
    				Serializable obj = extras.getSerializable("interceptor_config");
    				if (obj != null) {
		        		ArrayList<InterceptorConfig> list = (ArrayList<InterceptorConfig>)obj;
		        		for (InterceptorConfig config: list) {
	    	    			ProxyInterceptor interceptor = new ProxyRule(config.getHost(), config.getPort());
	    	         		interceptor.setPattern(config.getPattern());
	    	         		interceptor.setReplacement(config.getReplacement());
	    	         		interceptors.add(interceptor);
		        		}
    				}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_webview);
        titleView = (TextView)findViewById(R.id.activity_webview_title);
        
        webView = (WebView) findViewById(R.id.activity_webview_container);
        toolbar = findViewById(R.id.activity_account_main_actionbar);
    	webView.setWebViewClient(webViewClient);
    	webView.setWebChromeClient(webChromeClient);
    	WebSettings webSettings = webView.getSettings();  
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setDownloadListener(new FileDownloadListener(WebViewNewActivity.this));        

       
	        // The chain gets the WebView's default user-agent string, which is read here before
	        // any page has loaded.
	        ProxyChain chain = new ProxyChain();
    		chain.setInterceptors(interceptors);
    		chain.setUserAgent(webSettings.getUserAgentString());
	    	try {
	    		InterceptorConfig rule = ProxyConfigLoader.loadFallbackConfig(this);
        		fallbackProxyConfig = new ProxyHandler(null, rule.getPort());
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    		// If loading the proxy config fails, session stays null. onDestroy checks for that
    		// null before closing the session.
    		try {
        		InterceptorConfig rule = ProxyConfigLoader.loadProxyConfig(this);        		
        		proxyConfig = new ProxyHandler(rule.getHost(), rule.getPort());        		
        		session = new ProxyFactory().create(rule.getType(), chain);        		
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}    	
    		webView.setOnTouchListener(new WebTouchListener(WebViewNewActivity.this));
       
        loadUrlFromIntent();  
        findViewById(R.id.activity_webview_backward).setOnClickListener(this);
        findViewById(R.id.activity_webview_pagegoes).setOnClickListener(this);
        findViewById(R.id.activity_webview_reload).setOnClickListener(this);     
        findViewById(R.id.activity_product_actionbar_back).setOnClickListener(mBackListener); //toolbar返回按钮
    }
    

    /**
	 * 销毁时关闭连接并释放WebView
	 */
	@Override
	protected void onDestroy() {
        // The session is closed and cleared before the WebView is destroyed.
        if(session != null){	    	  
	    	  session.close();
	      }
        session = null;
        if(webView != null){
            webView.setVisibility(View.GONE);
            webView.destroy();
           
        }
        // webView stays non-null after destroy(). Without removing the pending timeout message,
        // MessageHandler could still call loadUrl on the destroyed WebView.
        mainHandler.removeMessages(0);
        super.onDestroy();	
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// The back key normally steps back in the page history instead of closing the activity.
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            WebBackForwardList mWebBackForwardList = 
                webView.copyBackForwardList();
            
            if (mWebBackForwardList.getCurrentIndex() > 0)
            {
            	// 上一页是淘宝跳转页时不回退到它
            	if(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1).getUrl().contains("s.click.taobao.com")){
            		return super.onKeyDown(keyCode, event); 
            	}
                webView.goBack(); 
                
                return true;
            }    
		}
        return super.onKeyDown(keyCode,event);	
	}
	
	
	@Override
	protected void onPause() {
		// Every pause of a purchase page records "cancel_buy", and every resume records "buy".
		// Both use the current "goodId" extra.
		if(!TextUtils.isEmpty(goodId)) {
			new EventTracker().track("cancel_buy", "product", goodId, "", false, false);
		}
		new EventTracker().flush();
		super.onPause();
	}

	@Override
	protected void onResume() {
		goodId = getIntent().getStringExtra("goodId");
		if(!TextUtils.isEmpty(goodId)) {
			new EventTracker().track("buy", "product", goodId, "", true, false);
		}

        // The hand-back runs only once per sign-in, on a later resume, when the shared session has
        // state 3 and is still pending. Pending is cleared first, so a second resume does not send
        // the token again.
        if (!firstResume && webView != null && LoginStateHolder.session != null && LoginStateHolder.session.state == 3){
			if(LoginStateHolder.session.pending) {
				LoginStateHolder.session.pending = false;
				LoginSession ls = LoginStateHolder.session;

				if (!TextUtils.isEmpty(ls.url)){

					String url = ls.url;
					if (!url.endsWith("&")) {
						if (url.contains("?")) {
							if (!url.endsWith("?")) {
								url += "&";
							}
						} else {
							url += "?";
						}
					}

					if(ls.type.equals("Qzone_type")){
					    url = url + "platform=qq";
						url = url + "&name=" + PrefUtils.getString("QzoneNickName");
						url = url + "&token=" + PrefUtils.getString("QzoneToken");
					}else if(ls.type.equals("weibo_type")){
						url = url + "platform=sina";
						url = url + "&name=" + PrefUtils.getString("WeiboNickName");
						url = url + "&token=" + PrefUtils.getString("WeiboToken");
					}

					if (!TextUtils.isEmpty(url)) {
						webView.loadUrl(url);
					}
				}else if (!TextUtils.isEmpty(ls.callback)){
					String jscmd = "";
					if(ls.type.equals("Qzone_type")){
						jscmd = "javascript: "+ls.callback+"('"+"qq"+"',"+ toJsStringLiteral(PrefUtils.getString("QzoneNickName")) +","+toJsStringLiteral(PrefUtils.getString("QzoneToken"))+")";
					}else if(ls.type.equals("weibo_type")) {
						jscmd = "javascript: " + ls.callback + "('" + "sina" + "'," + toJsStringLiteral(PrefUtils.getString("WeiboNickName")) + "," + toJsStringLiteral(PrefUtils.getString("WeiboToken")) + ")";
					}
					if (!TextUtils.isEmpty(jscmd)) {
						webView.loadUrl(jscmd);
					}
				}
			}
		}

        // Cleared after the check, so the first resume following onCreate never triggers a
        // hand-back.
        firstResume = false;
		super.onResume();
	}

	/**
	 * Message 0 comes 15 s after a page started: a page still not loaded by then is loaded again
	 * with its host replaced by the known IP (loadWithHostMapping).
	 */
	static class MessageHandler extends Handler {
		private final WebViewNewActivity activity;

		MessageHandler(WebViewNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The message does nothing once the page has finished, or when no WebView exists.
			if (msg.what == 0 && !activity.isPageLoaded && activity.webView != null) {
				activity.loadWithHostMapping(activity.webView, activity.lastUrl);
			}
		}
	}

	/**
	 * Links to a protocol of the "white_p" list open outside; every finished page gets the local
	 * JS, and a sign-in callback page's token is stored (parseQzoneCallback / parseWeiboCallback).
	 */
	static class PageViewClient extends WebViewClient {
		private final WebViewNewActivity activity;

		PageViewClient(WebViewNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The list is loaded lazily on the first navigation. Empty entries are skipped because
			// startsWith("") would match every URL and send all links to the browser.
			if (activity.whiteList == null) {
				activity.whiteList = activity.getWhiteList(activity);
			}
			if (activity.whiteList != null && url != null) {
				for (String protocol : activity.whiteList) {
					if (!TextUtils.isEmpty(protocol) && url.startsWith(protocol)) {
						UiUtil.openBrowser(activity, url);
						return true;
					}
				}
			}
			// Returning false lets the WebView load every other URL itself.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			activity.isPageLoaded = false;
			activity.lastUrl = url;
			// Any earlier timer is removed before a new 15000 ms one is armed, so only the latest
			// page start can trigger a retry.
			activity.mainHandler.removeMessages(0);
			activity.mainHandler.sendEmptyMessageDelayed(0, 15000);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.isPageLoaded = true;
			// Cancels the timeout, because the page has now loaded.
			activity.mainHandler.removeMessages(0);
			if (TextUtils.isEmpty(url)) {
				return;
			}
			activity.injectLocalJs(view, url);
			// Token parsing runs only when the host is exactly "login.example"; the local script
			// is injected on every page.
			if ("login.example".equals(Uri.parse(url).getHost())) {
				activity.parseQzoneCallback(url);
				activity.parseWeiboCallback(url);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Every load error triggers a retry through the host-to-IP table. Hosts that are not
			// in the table are left alone.
			activity.loadWithHostMapping(view, failingUrl);
		}
	}

	/** Without a title from the intent, the page's own title shows. */
	static class PageChromeClient extends WebChromeClient {
		private final WebViewNewActivity activity;

		PageChromeClient(WebViewNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title passed in the intent takes priority and is never replaced; an empty page
			// title is ignored.
			if (TextUtils.isEmpty(activity.pageTitle) && !TextUtils.isEmpty(title)) {
				activity.setTitleText(title);
			}
		}
	}

	/** A download link opens in the browser. */
	static class FileDownloadListener implements DownloadListener {
		private final WebViewNewActivity activity;

		FileDownloadListener(WebViewNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			// The WebView downloads nothing itself; the file URL is handed to the browser.
			UiUtil.openBrowser(activity, url);
		}
	}

	/** A touch gives the page the focus (so its input fields take the keyboard). */
	static class WebTouchListener implements View.OnTouchListener {
		private final WebViewNewActivity activity;

		WebTouchListener(WebViewNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (activity.webView != null) {
				// Returning false lets the WebView still handle the touch itself, such as
				// scrolling or clicking.
				v.requestFocus();
			}
			return false;
		}
	}
}
