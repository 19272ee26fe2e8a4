/*
 * Public callback for ConnectionManager.connect, receiving the manager on connect.
 */
package com.fenvolin.lib.im.net;

public interface ConnectionCallback {

    void onConnected(ConnectionManager connectionManager);
    
    void onDisconnected();

    void onError(Exception e);

}
