/*
 * Process-wide owner of the single socket connection the SDK uses. connect reads the server
 * address from ServerConfigManager, creates a SocketConnection and forwards its listener events to
 * the caller's ConnectionCallback. It then opens the connection, turning network failures into an
 * IMException with a readable message. The other methods delegate to the current connection and do
 * nothing, or return null, before connect has created one.
 */
package com.fenvolin.lib.im.net;

import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.IMException;
import com.fenvolin.lib.im.IMException.NotConnectedException;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.ServerConfigManager;
import com.fenvolin.lib.im.ServerEntry;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.filter.PacketFilter;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ConnectionManager {

    private static ConnectionManager instance;
    private SocketConnection connection;

    /**
     * Used in place of the configured address only when useTestServer is true.
     */
    private static String defaultHost = "10.2.28.80";
    private static int defaultPort = 2090;
    private boolean useTestServer;

    private Logger2 logger = ImHelper.getLogger();

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void connect(final ConnectionCallback callback) throws IMException {
        // Returns at once when already connected, so the callback passed to a repeated call is
        // never registered or called.
        if (connection != null && connection.isConnected()) {
            return;
        }

        ServerInfo serverInfo = loadServerInfo();
        // Thrown outside the try, so this RuntimeException reaches the caller unwrapped rather
        // than as an IMException.
        if (serverInfo == null) {
            throw new RuntimeException("can't load connection configuration");
        }

        try {
            // The field is replaced before opening. If opening fails it keeps the unopened
            // connection, so hasConnection is true while isConnected is false.
            connection = new SocketConnection(ImSdk.getInstance().getContext(), serverInfo);
            connection.addConnectionListener(new ConnectionListener() {
                @Override
                public void onConnected(BaseConnection connection) {
                    if (callback != null) {
                        // Callers receive the manager singleton, not the raw connection.
                        callback.onConnected(ConnectionManager.getInstance());
                    }
                }

                @Override
                public void onDisconnected() {
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });
            connection.connect();

            logger.debug("Socket connected");
        } catch (UnknownHostException e) {
            // An unresolvable host is reported as network unavailable when NetworkUtils finds no
            // network, and otherwise as a DNS error.
            if (!NetworkUtils.isNetworkAvailable(ImSdk.getInstance().getContext())) {
                throw new IMException("网络不可用(" + e.getMessage() + ")");
            }
            throw new IMException("DNS 错误，无法连接到服务器(" + e.getMessage() + ")");
        } catch (NoRouteToHostException nre) {
            throw new IMException("无法连接到服务器(" + nre.getMessage() + ")");
        } catch (SocketException se) {
            throw new IMException("无法与服务器建立连接(" + se.getMessage() + ")");
        } catch (SocketTimeoutException ste) {
            throw new IMException("连接服务器超时(" + ste.getMessage() + ")");
        } catch (Exception e) {
            throw new IMException("未知错误(" + e.getMessage() + ")");
        }
    }

    public boolean hasConnection() {
        return connection != null;
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    private ServerInfo loadServerInfo() {
        ServerInfo serverInfo = null;
        ServerEntry server = ServerConfigManager
                .getServerConfig(ImSdk.getInstance().getContext());

        if (server == null) {
            serverInfo = null;
        } else {
            // Overwrites ip and port on the entry object that ServerConfigManager returned.
            if (useTestServer) {
                server.port = defaultPort;
                server.ip = defaultHost;
            }
            logger.verbose("server info:" + server.toString());
            serverInfo = new ServerInfo(server.ip, server.port);
        }

        return serverInfo;
    }

    public ResponseQueue createResponseQueue(PacketFilter filter) {
        return connection != null ? connection.createResponseQueue(filter)
                : null;
    }

    public void addSendListener(SendListener packetListener,
                                PacketFilter packetFilter) {
        if (connection != null) {
            connection.addSendListener(packetListener, packetFilter);
        }
    }

    public void removeResponseQueue(ResponseQueue responseQueue) {
        if (connection != null) {
            connection.removeResponseQueue(responseQueue);
        }
    }

    /**
     * Without a connection the packet is dropped without error; with a closed connection
     * NotConnectedException is thrown.
     */
    public void sendPacket(Packet packet) throws NotConnectedException {
        if (connection != null) {
            connection.sendPacket(packet);
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }


}
