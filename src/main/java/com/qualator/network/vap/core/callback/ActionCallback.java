/*
 * One hook with no argument or result; implementers do their work in onComplete.
 */
package com.qualator.network.vap.core.callback;

/**
 * The cache store of RequestConfig: VapCallback runs it when a call failed on the network.
 */
public interface ActionCallback {

    void onComplete();
}
