/*
 * Receives the outcome of an asynchronous API call, either a parsed result or a failure status,
 * and can carry the result class used for parsing.
 */
package com.jalnelix.vap.android;

import com.alibaba.fastjson.TypeReference;
import com.jalnelix.vap.android.http.Connection;

public abstract class ResponseCallback<T> {
	// 返回值class类型
	private Class<T> clazz;

	// 返回值携带范型的时候，类型信息
	private TypeReference<T> typeReference;

	public final Class<T> getClazz() {
		return clazz;
	}

	public final TypeReference<T> getTypeReference() {
		return typeReference;
	}

	/**
	 * With this constructor the result class stays null.
	 */
	public ResponseCallback() {
	}

	public ResponseCallback(Class<T> clazz) {
		this.clazz = clazz;
	}

	public abstract void onSuccess(Connection connection, T result);

	public abstract void onFailure(Connection connection,
			Status status);

}
