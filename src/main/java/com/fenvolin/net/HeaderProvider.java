/*
 * Supplies a map of header names to values when asked.
 */
package com.fenvolin.net;

import java.util.Map;

public interface HeaderProvider {

    public Map<String, String> getHeaders();

}
