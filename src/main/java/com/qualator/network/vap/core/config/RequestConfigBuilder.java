/*
 * Collects request settings with chained setters that each return the builder, then turns them
 * into a RequestConfig with build(). Several setters ignore "empty" input (a null or empty
 * version, a null encryptor, a zero signature code), so the field keeps its earlier value. build()
 * calls validate(), which can throw and which also writes defaults into the builder's own
 * encryptor, deviceInfo and httpDnsService fields before the config copies them. Because
 * validate() changes the builder, a second build() reuses the values the first one filled in.
 */
package com.qualator.network.vap.core.config;

import com.qualator.network.vap.util2.VapUtils;

import java.util.List;

import com.jalnelix.vap.android.DeviceInfo;
import com.qualator.network.vap.core.callback.ActionCallback;
import com.qualator.network.vap.core.device.DeviceInfoProvider;
import com.qualator.network.vap.core.dns.HttpDnsService;

import okhttp3.Interceptor;

public class RequestConfigBuilder {
	
	boolean debuggable = false;
	
	boolean cacheEnabled = true;

	ActionCallback cacheStore;
	
	DeviceInfo deviceInfo;
	
	/**
	 * 是否启用请求签名机制
	 * true-启用
	 * false-不启用
	 */
	boolean signRequest = false;
	
	/**
	 * vap请求版本号
	 */
	String	version = "3.0.1";
	
	/**
	 * Defaults: HttpDns on, retry on failure on, HttpDns tried before local DNS, and hostname
	 * checks on.
	 */
	boolean httpDnsEnabled = true;
	boolean retryOnFailure = true;
	boolean preferHttpDns = true;
	boolean verifyHostname = true;
	
	/**
	 * All three timeouts start at 10000; no setter in this class changes them.
	 */
	long connectTimeout = 10000;
	long readTimeout = 10000;
	long writeTimeout = 10000;
	
	boolean followRedirects = false;

	boolean httpsEnabled = true;



	String appId;

	HttpDnsService httpDnsService;

	List<Interceptor> interceptors;

	DeviceInfoProvider encryptor;

	/**
	 * 请求加签名
	 */
	int signatureCode ;

    public RequestConfigBuilder() {
    }
    
    public RequestConfigBuilder setRetryOnFailure(boolean retry) {
		retryOnFailure = retry;
		return this;
	}
    
    public RequestConfigBuilder setDebuggable(boolean debug) {
		debuggable = debug;
		return this;
	}

    public RequestConfigBuilder setCacheEnabled(boolean enabled) {
		cacheEnabled = enabled;
		return this;
	}

	public RequestConfigBuilder setSignRequest(boolean sign) {
		signRequest = sign;
		return this;
	}
	
	/**
	 * A null or empty version is ignored, so the earlier value (by default "3.0.1") is kept rather
	 * than cleared.
	 */
	public RequestConfigBuilder setVersion(String version) {
		if(version != null && !version.equals(""))
			this.version = version;
		return this;
	}
	
	/**
	 * 设置httpdns开关
	 */
	public RequestConfigBuilder setHttpDnsEnabled(boolean enabled) {
		httpDnsEnabled = enabled;
		return this;
	}
	
	/**
	 * A null encryptor is ignored; if none is ever set, validate() uses
	 * DeviceInfoProvider.DEFAULT_PROVIDER.
	 */
	public RequestConfigBuilder setEncryptor(DeviceInfoProvider encryptor) {
		if(encryptor != null)
			this.encryptor = encryptor;
		return this;
	}

	/**
	 * 设置vap签名
	 */
	public RequestConfigBuilder setSignatureCode(int signatureCode) {
		// Zero is ignored, so once a nonzero code is set, this setter cannot clear it back to
		// zero.
		if(signatureCode != 0){
			this.signatureCode = signatureCode;
		}
		return this;
	}
	
	/**
	 * validate() runs first, so an invalid signing setup throws here and no config is made.
	 */
	public RequestConfig build() {
		validate();
		return new RequestConfig(this);
	}

	/**
	 * Checks signing and fills the unset collaborators in place. For example, signRequest true
	 * with the code left at 0 throws before any default is filled.
	 */
	private void validate() {
		if(signRequest && signatureCode == 0){
			throw new IllegalArgumentException("mSignatureCode must be set except 0");
		}
		if(encryptor == null){
			encryptor = DeviceInfoProvider.DEFAULT_PROVIDER;
		}

		if(deviceInfo == null){
			// The factory result is used only if it is non-null; otherwise the fixed
			// DeviceInfo.DEFAULT_INFO is used.
			DeviceInfo tmpInfo = VapUtils.createUTMonitor();
			if(tmpInfo != null){
				deviceInfo = tmpInfo;
			} else {
				deviceInfo = DeviceInfo.DEFAULT_INFO;
			}
		}

		if(httpDnsService == null){
			// The same pattern as the device info: use the factory's service if there is one,
			// otherwise HttpDnsService.DEFAULT_SERVICE, whose lookups return null.
			HttpDnsService tmpService = VapUtils.createHttpDns();
			if(tmpService != null){
				httpDnsService = tmpService;
			} else {
				httpDnsService = HttpDnsService.DEFAULT_SERVICE;
			}
		}
	}
}
