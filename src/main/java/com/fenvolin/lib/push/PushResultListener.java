/*
 * Callback for a token's arrival, identified by push type name, and for a received tag list.
 */
package com.fenvolin.lib.push;

import java.util.List;

public interface PushResultListener {
    void onTokenReceived(String type);
    void onTagsReceived(List<String> tags);
}
