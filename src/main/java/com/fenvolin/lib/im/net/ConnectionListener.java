/*
 * Package-private hooks that BaseConnection calls after open, after close and on error.
 */
package com.fenvolin.lib.im.net;

interface ConnectionListener {
    void onConnected(BaseConnection connection);

    void onDisconnected();

    void onError(Exception e);
}
