/*
 * Builds the extra parameter map sent with an annotated API call.
 */
package com.jalnelix.vap.android;

import java.util.Map;

public interface ParamsBuilder {

	public Map<String, Object> buildParams(Api api);
}
