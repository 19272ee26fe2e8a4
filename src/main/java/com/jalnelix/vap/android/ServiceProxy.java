/*
 * Turns an annotated service interface into a dynamic proxy whose calls run on a shared fixed
 * thread pool. For each call it builds the extra parameters, then passes the app id, API
 * annotation, argument and callback to VapClient.request. Proxies are cached per interface.
 */
package com.jalnelix.vap.android;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceProxy {
	
	static ExecutorService executor;
	
	static {
		executor = Executors.newFixedThreadPool(defaultPoolSize());
	}
	
	/**
	 * At least two processors are counted, and each gives three threads: one or two cores give 6
	 * threads, and eight cores give 24.
	 */
	private static int defaultPoolSize() {
		int processes= Runtime.getRuntime().availableProcessors();
		if (processes <= 1) {
			processes = 2;
		}
		return processes * 3;
	}

	private static Map<Class<?>, Object> proxyCache = new ConcurrentHashMap<Class<?>, Object>();

	@SuppressWarnings("unchecked")
	public final static <T> T create(final Class<T> clazz,
			final ParamsBuilder paramsBuilder) {
		Object instance = proxyCache.get(clazz);
		if (instance == null) {
			instance = Proxy.newProxyInstance(ServiceProxy.class.getClassLoader(),
					new Class[] { clazz }, new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) {
							// the last argument is always the callback
							@SuppressWarnings("rawtypes")
							final ResponseCallback callback = (ResponseCallback) args[args.length - 1];
							// Interface methods must take the callback as the last parameter. With
							// two or more arguments only the first one is sent, and with a single
							// argument it is null.
							final Object arg = args.length > 1 ? args[0]
									: null;
							final Api api = method.getAnnotation(Api.class);
							final AppId appId = clazz.getAnnotation(AppId.class);
							executor.submit(new Runnable() {
								@Override
								public void run() {
									Map<String, Object> extVersion;
									try {
										extVersion = paramsBuilder.buildParams(api);
									} catch (Exception e) {
										// A failing builder reports PARSE_ERROR with a null
										// connection on the pool thread, and no request is made.
										callback.onFailure(null, new Status(Status.PARSE_ERROR, e.toString()));
										return;
									}
									VapClient.request(appId,
											api, arg, extVersion, callback);
								}
								
							});
							// The call returns null at once, before the work runs, so proxied
							// methods must not declare a primitive return type.
							return null;
						}
					});
			proxyCache.put(clazz, instance);
		}
		return (T) instance;
	}

}
