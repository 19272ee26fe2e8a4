/*
 * Mutable host and port pair that BaseConnection reads when opening.
 */
package com.fenvolin.lib.im.net;

public class ServerInfo {

    public String host;

    public int port;

    public ServerInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
