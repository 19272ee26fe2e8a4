/*
 * Static registry of per-API hooks with string keys. A key is either a bare app id, which covers
 * the whole app, or the app id joined with class and method names by slashes. Each lookup tries
 * the app-wide key first and then falls back to the specific key. addHandler appends request
 * handlers under either form of key.
 */
package com.jalnelix.vap.android;

import com.jalnelix.vap.android.handler.ApiRegistration;
import com.jalnelix.vap.android.handler.ErrorHandler;
import com.jalnelix.vap.android.handler.RequestHandler;
import com.jalnelix.vap.android.handler.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

	/**
	 * List values let several hooks share one key, and they keep the order in which they were
	 * added.
	 */
	private static final Map<String, List<ApiRegistration>> requestEntries = new HashMap<String, List<ApiRegistration>>();

	private static RequestHandler requestHandler;
	private static ResponseHandler responseHandler;
	private static ErrorHandler errorHandler;

	// 各种handler的存储器
	private static final Map<String, List<RequestHandler>> handlerEntries = new HashMap<String, List<RequestHandler>>();
	private static final Map<String, List<ResponseHandler>> responseEntries = new HashMap<String, List<ResponseHandler>>();
	private static final Map<String, List<ErrorHandler>> errorEntries = new HashMap<String, List<ErrorHandler>>();

	public final static RequestHandler getRequestHandler() {
		return requestHandler;
	}

	public final static ResponseHandler getResponseHandler() {
		return responseHandler;
	}

	public final static ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	public final static List<ApiRegistration> findRequests(String appId,
			String clazz, String method) {
		if (appId == null) {
			return null;
		} else {
			// A null app id returns null. If the app-wide list is missing or empty, the fallback
			// key is built next: app id shop, class Cart and method add give shop/Cart/add. The
			// result is null when neither key is present.
			List<ApiRegistration> apis = requestEntries.get(appId);
			if (apis == null || apis.size() == 0) {
				StringBuilder key = Utils.join("/", appId, clazz, method);
				apis = requestEntries.get(key.toString());
			}
			return apis;
		}
	}

	public final static void addHandler(String appId, String clazz,
			String method, RequestHandler handler) {
		if (handler != null && appId != null) {
			// When class and method are both null, the handler is registered for the whole app.
			// Otherwise the joined key is used, and a single null name is appended as the text
			// null, as in shop/null/add.
			if (clazz == null && method == null) {
				List<RequestHandler> handlers = handlerEntries.get(appId);
				if (handlers == null) {
					handlers = new ArrayList<RequestHandler>();
				}
				handlers.add(handler);
				// Storing the list again matters only when it was just created. For an existing
				// list it re-stores the same object.
				handlerEntries.put(appId, handlers);
			} else {
				StringBuilder key = Utils.join("/", appId, clazz, method);
				List<RequestHandler> handlers = handlerEntries.get(key
						.toString());
				if (handlers == null) {
					handlers = new ArrayList<RequestHandler>();
				}
				handlers.add(handler);
				handlerEntries.put(key.toString(), handlers);
			}
		}
	}

	public final static List<RequestHandler> findHandlers(String appId,
			String clazz, String method) {
		if (appId == null) {
			return null;
		} else {
			// A non-empty app-wide list hides method-specific handlers for that app. findResponses
			// and findErrors use the same lookup order.
			List<RequestHandler> handlers = handlerEntries.get(appId);
			if (handlers == null || handlers.size() == 0) {
				StringBuilder key = Utils.join("/", appId, clazz, method);
				handlers = handlerEntries.get(key.toString());
			}
			return handlers;
		}
	}

	public final static List<ResponseHandler> findResponses(String appId,
			String clazz, String method) {
		if (appId == null) {
			return null;
		} else {
			List<ResponseHandler> handlers = responseEntries.get(appId);
			if (handlers == null || handlers.size() == 0) {
				StringBuilder key = Utils.join("/", appId, clazz, method);
				handlers = responseEntries.get(key.toString());
			}
			return handlers;
		}
	}

	public final static List<ErrorHandler> findErrors(String appId,
			String clazz, String method) {
		if (appId == null) {
			return null;
		} else {
			List<ErrorHandler> handlers = errorEntries.get(appId);
			if (handlers == null || handlers.size() == 0) {
				StringBuilder key = Utils.join("/", appId, clazz, method);
				handlers = errorEntries.get(key.toString());
			}
			return handlers;
		}
	}
}
