/*
 * Hook set on PushManager2 that is given the known push tokens and answers through a
 * PushTokenListener.
 */
package com.fenvolin.lib.push;

import java.util.List;

public interface PushTagFilter {
    void processTags(List<PushToken> tokens, PushTokenListener tokenListener);
}
