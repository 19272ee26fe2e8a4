/*
 * X509TrustManager that passes every client and server check to the platform's default trust
 * manager and turns a CertificateException into an IllegalStateException.
 * createTrustAllSocketFactory puts one instance into a TLS SSLContext and returns its socket
 * factory, or null if the setup throws.
 */
package com.qualator.network.vap.core.ssl;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
	/**
	 * Resolved once per instance, when it is created; it is null if no X509TrustManager could be
	 * found.
	 */
	private final X509TrustManager platformManager = platformTrustManager();

	/**
	 * Init with a null KeyStore loads the platform's default CA set. The first X509TrustManager
	 * found is used; if there is none, or a GeneralSecurityException is thrown, the result is
	 * null.
	 */
	private static X509TrustManager platformTrustManager() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager t : tmf.getTrustManagers()) {
				if (t instanceof X509TrustManager) {
					return (X509TrustManager) t;
				}
			}
		} catch (GeneralSecurityException e) {
		}
		return null;
	}

	/**
	 * A missing platform manager is reported only when a check runs, not when the instance is
	 * created.
	 */
	private X509TrustManager requirePlatformManager() {
		if (platformManager == null) {
			throw new IllegalStateException("No default X509TrustManager available");
		}
		return platformManager;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		try {
			requirePlatformManager().checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
		try {
			requirePlatformManager().checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array rather than null when there is no platform manager, so callers
		// can still iterate over the result.
		if (platformManager == null) {
			return new X509Certificate[0];
		}
		return platformManager.getAcceptedIssuers();
	}
	
	@SuppressLint("TrulyRandom")
	public static SSLSocketFactory createTrustAllSocketFactory() {
		SSLSocketFactory ret = null;
		try {
			SSLContext sslCtx = SSLContext.getInstance("TLS");
			TrustManager[] tm = { new TrustAllManager() };
			sslCtx.init(null, tm, new SecureRandom());
			ret = sslCtx.getSocketFactory();
		} catch (Exception e) {
		}
		return ret;
	}
	
}
