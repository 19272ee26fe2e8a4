/*
 * Owns the messaging login session. It keeps credentials, runs connect, handshake and login on a
 * background thread, and stores the resulting session in preferences keyed by username. startLogin
 * and connectInBackground queue loginSync on a single-thread executor. loginSync itself is
 * synchronized, so attempts run one at a time. After a successful login, roaming sync starts; its
 * listener loads conversations, then registers handlers, notifies connection listeners, arms the
 * heartbeat and stops reconnection. Failures schedule a reconnect through ReconnectManager.
 */
package com.fenvolin.lib.im;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.db.DbUris;
import com.fenvolin.lib.im.filter.CmdFilter;
import com.fenvolin.lib.im.filter.SeqFilter;
import com.fenvolin.lib.im.filter.SubCmdFilter;
import com.fenvolin.lib.im.handler.KickoutNotifyHandler;
import com.fenvolin.lib.im.net.ConnectionCallback;
import com.fenvolin.lib.im.net.ConnectionManager;
import com.fenvolin.lib.im.net.ResponseQueue;
import com.fenvolin.lib.im.report.ActionNames;
import com.fenvolin.lib.im.report.CryptoUtils;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.user.CUserLoginResp;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.monitor.MonitorFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java.io.IOException;

/**
 * 会话管理器
 *
 */
public class IMSessionManager {

    // --------------------------------------------------------------------------
    // Initialization
    // --------------------------------------------------------------------------
    private static IMSessionManager sInstance;
    /**
     * Queued login and background-connect tasks run one after another, in submission order, on
     * this single thread.
     */
    private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    Logger2 mLogger = ImHelper.getLogger();
    private String mUsername;
    private String mPassword;
    private IMConstants.LoginUserType mLoginUserType;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The constructor captures the SDK context once; if it is null at that moment, getLoginUser
     * keeps returning null for this instance.
     */
    public static IMSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new IMSessionManager();
        }
        return sInstance;
    }

    private IMSessionManager() {
        mContext = ImSdk.getInstance().getContext();
    }

    // --------------------------------------------------------------------------
    // Listener
    // --------------------------------------------------------------------------
    private List<ConnectionListener> mListeners = Collections.synchronizedList(new ArrayList<ConnectionListener>());

    /**
     * Adds a connection listener to this IM manager.
     * @param connectionListener a connection listener
     * @see #removeListener(ConnectionListener)
     */
    public void addListener(ConnectionListener connectionListener) {
        // Null and already-registered listeners are ignored, so adding the same listener twice
        // leaves one entry.
        if (connectionListener != null && !mListeners.contains(connectionListener)) {
            mListeners.add(connectionListener);
        }
    }

    public void removeListener(ConnectionListener connectionListener) {
        if (connectionListener != null) {
            mListeners.remove(connectionListener);
        }
    }

    // --------------------------------------------------------------------------
    // Login
    // --------------------------------------------------------------------------

    // Whether the user has login successfully.
    private volatile boolean mLoggedIn = false;

    private Context mContext;

    /**
     * The credentials are stored in fields before the task is queued. If a second call arrives
     * before the first task runs, both tasks log in with the newer credentials.
     */
    public void startLogin(IMConstants.LoginUserType loginUser, final String username, final String password, final boolean force) {
        mUsername = username;
        mPassword = password;
        mLoginUserType = loginUser;
        // 登录网络
        sExecutor.execute(new LoginTask(this, force));
    }

    public void connectInBackground(final boolean force) {
        // Does nothing when already logged in, or when no uid is stored and force is false. For
        // example, after logout the uid is 0, so only a forced call connects.
        if (isLoggedIn() || (isLoggedOutUser() && !force)) return;
        sExecutor.execute(new BackgroundConnectTask(this, force));
    }

    /**
     * 退出当前用户的登陆状态
     */
    public void logout() {
        // The connection is closed first, then the session stored under the current username key
        // is removed. mUsername and mPassword stay set.
        closeConnection();
        clearUserInfo();
        setKickedOut(false);             // clear kickout state
        Context context = ImSdk.getInstance().getContext();
        // Only the com.fenvolin.weishop package publishes the encrypted uid to system settings.
        // Logout overwrites it with the encryption of an empty uid.
        if (context.getPackageName().equals("com.fenvolin.weishop")) {
            ImHelper.putSystemString(context.getContentResolver(),
                    "weishop_encrypt_uid", DbUris.encryptUid(context, ""));
        }
        // Cleared last, so isLoggedIn is false afterwards even if the connection state lags.
        mLoggedIn = false;
    }

    private void closeConnection() {
        ConnectionManager.getInstance().disconnect();
    }

    private void clearUserInfo() {
        // Removes only the entry for the current mUsername, for example "im_userabc" when
        // mUsername is "abc".
        ImHelper.getImInfoPrefs().remove(getUserKey());
    }

    /**
     * Returns true only after a full handshake and login, or immediately when already logged in.
     * Every failure path ends in the catch, which reports false and schedules a reconnect.
     */
    public synchronized boolean loginSync(boolean force) {
        boolean ret = false;
        try {
            // Without loginWithoutAccount, both username and password must be non-empty, or the
            // method returns false without touching the network.
            if (!ImConfig.loginWithoutAccount && (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword))) return false;
            // A forced login clears the kickout flag first, so the kickout check below only blocks
            // non-forced attempts.
            if (force) setKickedOut(false);
            if (isLoggedIn()) return true;
            if(!force && isKickedOut()) {
                mLogger.error("user has kicked out ignored connect");
                return false;
            }

            // notify start connection
            notifyStartConnect();

            // Initialize
            ServerConfigManager.init(mContext);

            // create connection
            ConnectionManager.getInstance().connect(new LoginConnectionCallback(this));

            // create response queue of handshake
            ConnectionManager connection = ConnectionManager.getInstance();
            if(!connection.hasConnection()) throw new IMException("connection is null");
            CryptoUtils.init();
            // The response queue is created before the auth packet is sent, so the handshake reply
            // is captured even if it arrives at once.
            CmdFilter cmdFilter = new CmdFilter(1);
            ResponseQueue responseQueue = connection.createResponseQueue(cmdFilter);
            // do handshake
            connection.sendPacket(PacketBuilder.buildAuthPacket());
            // receive handshake response
            Packet responsePacket = responseQueue.poll(IMConstants.LONG_TIMEOUT_MS);
            // A null poll result means no reply arrived within LONG_TIMEOUT_MS.
            if (responsePacket == null) {
                connection.disconnect();
                throw new RuntimeException("can't receive handshake response");
            }
            // create response queue of login
            Packet loginPacket = buildLoginInfo(mLoginUserType, mUsername, mPassword);
            // Matches the login reply by the sequence number of the packet just built, not by
            // command.
            SeqFilter seqFilter = new SeqFilter(loginPacket.packetNum);
            responseQueue = connection.createResponseQueue(seqFilter);
            // do login
            connection.sendPacket(loginPacket);

            // receive login response
            responsePacket = responseQueue.poll(IMConstants.LONG_TIMEOUT_MS);
            if (responsePacket == null) {
                mLogger.error("can't receive login response");
                closeConnection();
                throw new RuntimeException("can't receive login response");
            }
            // login fail, logout
            if (responsePacket.statusCode != 200000) {
                // Any status other than 200000 logs out, which deletes the stored session and its
                // token. The next attempt therefore goes through the password branch of
                // buildLoginInfo.
                logout();
                throw new RuntimeException("Token error, using the username to login");
            }
            mLoggedIn = true;
            setKickedOut(false);
            // force doubles as the broadcast flag, so other processes are told about the login
            // only on forced logins. If decoding throws here, the catch resets mLoggedIn.
            saveLoginUser(responsePacket, mUsername, mPassword,force);
            onConnectionEstablished();
            ret = true;
        } catch (Exception e) {
            // Every failure, including timeouts and decode errors, schedules a delayed reconnect.
            // A monitor event is recorded only while the network is available, and its message
            // carries the current time as a suffix.
            mLogger.error("login error", e);
            updateNetworkState(false);
            mLoggedIn = false;
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                Map map = new HashMap<>();
                map.put("error", e.getMessage() + "_" + System.currentTimeMillis());
                MonitorFacade.recordEvent("im_login_error", map, true);
            }
        }
        return ret;
    }

    /**
     * Runs after a successful login. It clears chat listeners, notifies, then starts roaming sync;
     * the rest of the setup continues in the callbacks of RoamingSyncListener and
     * ConversationLoadListener.
     */
    private void onConnectionEstablished() {
        final ConnectionManager connection = ConnectionManager.getInstance();
        // When the connection is already gone, no roaming sync starts, so no heartbeat is armed
        // and reconnection is not stopped.
        if (connection.hasConnection()) {
            if (ImConfig.chatManagerEnabled) ChatManager.getInstance().clearListeners();
            notifyReceivingData();
            // sync conversations and contacts
            mLogger.debug("IMMsgRoaming-connection success");
            ConversationManager.getInstance().syncFromServer(new RoamingSyncListener(this, connection));
        }
    }

    /**
     * The set of conversation ids passed in is deleted once the load completes, in
     * ConversationLoadListener.
     */
    void syncConversations(Set<Long> loadContactSet, final Set conversationIds, final ConnectionManager connection) {
        ConversationManager.getInstance().loadConversations(loadContactSet,
                new ConversationLoadListener(this, conversationIds, connection));
    }

    /**
     * Runs when the loaded conversation list is empty. It performs a second server sync, whose
     * success only reports receive completion.
     */
    final void fallbackRoaming() {
        notifyReceivingData();
        ConversationManager.getInstance().syncFromServer(new FallbackRoamingListener(this));
    }

    /**
     * Checks network, connection object, connected state and login flag in that order. Any failure
     * requests an immediate reconnect rather than a scheduled one, and returns false.
     */
    public boolean checkConnection() {
        boolean ret = false;
        try {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                throw new IMException("No available network connection");
            }
            ConnectionManager connection = ConnectionManager.getInstance();
            if(!connection.hasConnection()) throw new IMException("connection is null");
            if(! connection.isConnected()) throw new IMException("The connection has not been established");
            if (!mLoggedIn) throw new IMException("Not logged in");
            ret = true;
        } catch (IMException e) {
            mLogger.error("check connection:" + e.getMessage());
            updateNetworkState(true);
        }
        return ret;
    }

    /**
     * The uid is converted with toLongOrZero. userId and kduss keep the login username and
     * password as given. In the com.fenvolin.weishop package, the encrypted uid is also written to
     * system settings.
     */
    private void saveLoginUser(Packet packet, String username, String password, boolean isNotify) throws IOException {
        CUserLoginResp responseBody = CUserLoginResp.ADAPTER.decode(packet.body);
        UserSession userSession = new UserSession();
        userSession.uid = ImHelper.toLongOrZero(responseBody.uid);
        userSession.userName = responseBody.username;
        userSession.imToken = responseBody.im_token;
        userSession.userId = username;
        userSession.kduss = password;
        saveUserInfo(userSession);
        Context context = ImSdk.getInstance().getContext();
        if (context.getPackageName().equals("com.fenvolin.weishop")) {
            ImHelper.putSystemString(context.getContentResolver(),
                    "weishop_encrypt_uid", DbUris.encryptUid(context, "" + ImHelper.toLongOrZero(responseBody.uid)));
        }

        if (isNotify) {
            // 通知其他进程，当前进程的联网用户
            Intent intent = new Intent(ActionNames.foregroundLoginAction(mContext));
            intent.putExtra("package", mContext.getPackageName());
            intent.putExtra("uid", ImHelper.toLongOrZero(responseBody.uid));
            mContext.sendBroadcast(intent);
        }

        mLogger.debug("save login user information, uid:[" + userSession.uid
                + "] userName:[" + userSession.userName + "] imToken:[***]");
    }

    // --------------------------------------------------------------------------
    // login/logout
    // --------------------------------------------------------------------------

    public void setKickedOut(boolean flag) {
        // Stored per username, so a kickout of one account does not block logins under another
        // username.
        ImHelper.getImInfoPrefs().putBoolean(getKickoutKey(), flag);
    }

    public boolean isKickedOut() {
        return ImHelper.getImInfoPrefs().getBoolean(getKickoutKey(), false);
    }

    /**
     * True while connected with a stored session whose userId is empty. For example, a
     * loginWithoutAccount login with an empty username saves an empty userId.
     */
    public boolean isLoginPending() {
        return isLoggedIn() && getLoginUser() != null
                && TextUtils.isEmpty(getLoginUser().userId);
    }

    private void saveUserInfo(UserSession userSession) {
        ImHelper.getImInfoPrefs().putString(getUserKey(), userSession.toJson());
    }

    /**
     * Uses token login when a stored token exists and the username is empty or equals the stored
     * userId. For example, stored userId "abc" with username "xyz" falls back to username and
     * password.
     */
    private Packet buildLoginInfo(IMConstants.LoginUserType loginUser, String username, String password) {
        UserSession session = getLoginUser();
        mLogger.debug("login userinfo uid is:"+username);
        if (session != null && !TextUtils.isEmpty(session.imToken)
                && (TextUtils.isEmpty(username) || username.equals(session.userId))) {
            return PacketBuilder.buildTokenLoginPacket(loginUser, session.imToken);
        } else {
            return PacketBuilder.buildLoginPacket(loginUser, username, password);
        }
    }

    // --------------------------------------------------------------------------
    // Heart beat
    // --------------------------------------------------------------------------
    private HeartbeatReceiver mHeartbeatReceiver;
    private PendingIntent mHeartbeatIntent;

    public void scheduleHeartbeat() {
        try {
            // The pending intent and the receiver are each created once and reused, so repeated
            // calls register only one receiver.
            if (mHeartbeatIntent == null) {
                Intent intent = new Intent(ActionNames.heartBeatAction(mContext));
                mHeartbeatIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (mHeartbeatReceiver == null) {
                mHeartbeatReceiver = new HeartbeatReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ActionNames.heartBeatAction(mContext));
                mContext.registerReceiver(mHeartbeatReceiver, intentFilter);
            }
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // Each call arms one alarm, 30000 ms from now. Reusing the same PendingIntent makes
            // AlarmManager replace any pending alarm instead of adding another.
            long firstWakeTime = System.currentTimeMillis() + getHeartbeatInterval(mContext);
            // From API 19, set() is inexact, so setExact keeps the interval. RTC alarms do not
            // wake a sleeping device and are delivered when it wakes.
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.RTC, firstWakeTime, mHeartbeatIntent);
            } else {
                am.set(AlarmManager.RTC, firstWakeTime, mHeartbeatIntent);
            }
        } catch (Exception e) {
            mLogger.error("schedule net heart beat error", e);
        }
    }

    /**
     * Reads and parses the session from preferences on every call under the current username key,
     * with no in-memory copy.
     */
    public UserSession getLoginUser() {
        return mContext == null ? null : UserSession.fromJson(ImHelper.getImInfoPrefs().getString(getUserKey()));
    }

    /**
     * Without a stored session this returns a fresh contact with uid 0. Otherwise the cached
     * contact is filled from the session only when its name is empty.
     */
    public IMChatContact getCurrentContact() {
        UserSession userSession = getLoginUser();
        if (userSession == null) {
            return new IMChatContact(0L);
        }
        IMChatContact currentContact = (IMChatContact) ContactManager.getContact(getUid(), 0);
        if (TextUtils.isEmpty(currentContact.mName)) {
            currentContact.mName = userSession.userName;
            currentContact.mHeadUrl = userSession.headUrl;
            currentContact.mUserID = userSession.userId;
            currentContact.mSid = userSession.userId;
        }
        return currentContact;
    }

    public boolean isLoggedIn() {
        // Requires both the login flag and a live connection, so a dropped socket reads as logged
        // out even before mLoggedIn is cleared.
        return mLoggedIn && ConnectionManager.getInstance().isConnected();
    }

    /**
     * Logged out with no account information.
     * @return true or false
     */
    public boolean isLoggedOutUser() {
        return getUid() == 0L;
    }

    public long getUid() {
        UserSession userSession = getLoginUser();
        return userSession == null ? 0L : userSession.uid;
    }

    private String getUserKey() {
        // For example, mUsername "abc" gives "im_userabc", and an empty or null username gives
        // "im_user".
        return "im_user" + (TextUtils.isEmpty(mUsername) ? "" : mUsername);
    }

    private String getKickoutKey() {
        return "im_kickout" + (TextUtils.isEmpty(mUsername) ? "" : mUsername);
    }

    private long getHeartbeatInterval(Context context) {
        // Returns 30 * 1000 = 30000 ms whatever context is passed.
        return 30 * 1000; // default interval is 30 secs
    }

    private void updateNetworkState(boolean isSuccess) {
        // true asks for an immediate reconnect, false for a scheduled one.
        if (isSuccess) {
            ReconnectManager.getInstance().reconnectNow();
        } else {
            ReconnectManager.getInstance().scheduleReconnect();
        }
    }

    /**
     * Dispatches onStartConnect. Each listener is isolated: an exception is logged and the rest
     * still run.
     */
    private void notifyStartConnect() {
        if (mListeners != null) {
            for (ConnectionListener listener : mListeners) {
                try {
                    listener.onStartConnect();
                } catch (Exception e) {
                    mLogger.debug("Error in listener while start connect", e);
                }
            }
        }
    }

    /**
     * Notifies all connection listeners that the connection has been created
     */
    final void notifyConnectionCreated() {
        // Dispatches onConnectionCreated to each listener.
        if (mListeners != null) {
            for (ConnectionListener listener : mListeners) {
                try {
                    listener.onConnectionCreated();
                } catch (Exception e) {
                    mLogger.debug("Error in listener while create connection", e);
                }
            }
        }
    }

    /**
     * Each listener runs inside its own try block, so a throwing listener is logged and the rest
     * are still called.
     */
    public void notifyReconnecting() {
        if (mListeners != null) {
            for (ConnectionListener listener : mListeners) {
                try {
                    listener.onReconnecting();
                } catch (Exception e) {
                    mLogger.debug("Error in listener while reconnection", e);
                }
            }
        }
    }

    /**
     * Notifies all connection listeners that the connection has closed
     */
    protected void notifySocketClosed() {
        // Dispatches onSocketClosed to each listener.
        if (mListeners != null) {
            for (ConnectionListener listener : mListeners) {
                try {
                    listener.onSocketClosed();
                } catch (Exception e) {
                    mLogger.debug("Error in listener while socket close", e);
                }
            }
        }
    }

    /**
     * Handles when a socket unexpectedly closes
     *<ol>
     *<li>Notify all connection listeners
     *<li>Update the network state
     *</ol>
     */
    protected void handleSocketClosed() {
        // Notify listeners of the error
        notifySocketClosed();

        // schedule a reconnect
        updateNetworkState(false);
    }

    /**
     * Notifies all connection listeners of a reconnection attempt.
     *
     * @param retryTimes the number of this reconnection attempt.
     */
    public void notifyReconnectAttempt(int retryTimes) {
        // Passes the retry count unchanged to onReconnectAttempt.
        if (mListeners != null) {
            for (ConnectionListener listener : mListeners) {
                try {
                    listener.onReconnectAttempt(retryTimes);
                }
                catch (Exception e) {
                    mLogger.debug("Error in listener while reconnection", e);
                }
            }
        }
    }

    /**
     * Dispatches onReceivingData to each listener.
     */
    public void notifyReceivingData(){
        if(mListeners != null){
            for(ConnectionListener listener : mListeners){
                try {
                    listener.onReceivingData();
                } catch (Exception e) {
                    mLogger.debug("Error in listener while receiving data", e);
                }
            }
        }
    }

    /**
     * Dispatches onReceiveComplete to each listener.
     */
    public void notifyReceiveComplete(){
        if(mListeners != null){
            for(ConnectionListener listener : mListeners){
                try {
                    listener.onReceiveComplete();
                } catch (Exception e) {
                    mLogger.debug("Error in listener while receive data complete", e);
                }
            }
        }
    }

    public IMConstants.LoginUserType getLoginUserType() {
        return mLoginUserType;
    }

    /**
     * Runs a login with the given force flag on the shared executor thread.
     */
    static class LoginTask implements Runnable {
        final IMSessionManager mOuter;
        final boolean mForce;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        LoginTask(IMSessionManager outer, boolean force) {
            mOuter = outer;
            mForce = force;
        }
        @Override
        public void run() {
            mOuter.loginSync(mForce);
        }
    }

    /**
     * Same body as LoginTask; the checks that decide whether to queue it live in
     * connectInBackground.
     */
    static class BackgroundConnectTask implements Runnable {
        final IMSessionManager mOuter;
        final boolean mForce;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        BackgroundConnectTask(IMSessionManager outer, boolean force) {
            mOuter = outer;
            mForce = force;
        }
        @Override
        public void run() {
            mOuter.loginSync(mForce);
        }
    }

    /**
     * A clean disconnect only notifies listeners. An error also schedules a reconnect through
     * handleSocketClosed.
     */
    static class LoginConnectionCallback implements ConnectionCallback {
        final IMSessionManager mOuter;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        LoginConnectionCallback(IMSessionManager outer) {
            mOuter = outer;
        }
        @Override
        public void onConnected(ConnectionManager connection) {
        }
        @Override
        public void onDisconnected() {
            mOuter.notifySocketClosed();
        }
        @Override
        public void onError(Exception e) {
            mOuter.handleSocketClosed();
        }
    }

    static class RoamingSyncListener implements RoamingListener {
        final IMSessionManager mOuter;
        final ConnectionManager mConnection;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        RoamingSyncListener(IMSessionManager outer,
                ConnectionManager connection) {
            mOuter = outer;
            mConnection = connection;
        }
        @Override
        public void onSuccess(Set<Long> loadContactSet, final Set<Long> conversationToDeleted) {
            // Hands the ids to delete on to the conversation load, whose listener finishes the
            // post-login setup.
            mOuter.syncConversations(loadContactSet, conversationToDeleted, mConnection);
            mOuter.mLogger.debug("IMMsgRoaming-connection success and loadAllConversationsFromServer " +
                    "loadContactSet size() is :" + loadContactSet.size());
            mOuter.notifyReceiveComplete();
        }
        @Override
        public void onError(int code, String msg) {
            // A roaming failure still loads conversations with empty sets, so the setup in
            // ConversationLoadListener runs either way.
            mOuter.syncConversations(new HashSet<Long>(), new HashSet<Long>(), mConnection);
        }
    }

    static class ConversationLoadListener implements LoadListener {
        final IMSessionManager mOuter;
        final ConnectionManager mConnection;
        final Set mConversationIds;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        ConversationLoadListener(IMSessionManager outer, Set conversationIds,
                ConnectionManager connection) {
            mOuter = outer;
            mConversationIds = conversationIds;
            mConnection = connection;
        }
        @Override
        public void onComplete() {
            // 获取sortedConversationList
            List<ConversationMessages> sortedConversationList = ConversationManager
                    .getInstance().getSortedConversations();
            // delete the given conversations
            ConversationManager.getInstance().deleteConversations(mConversationIds);
            // An empty list triggers a fallback roaming sync, but the setup below continues
            // without waiting for it.
            if (sortedConversationList == null || sortedConversationList.size() == 0) {
                mOuter.fallbackRoaming();
            }
            // add unread listener
            IMManager.getInstance().addUnreadListener(mConnection);

            if (ImConfig.chatManagerEnabled) ChatManager.getInstance().setup(mConnection);

            // connection created
            mOuter.notifyConnectionCreated();
            // add KickoutNotifyHandler
            mConnection.addSendListener(new KickoutNotifyHandler(), new SubCmdFilter("kickout"));
            // The heartbeat is first armed here, after conversations load, and each alarm then
            // re-arms it through HeartbeatReceiver.
            mOuter.scheduleHeartbeat();
            ReconnectManager.getInstance().stopReconnect();
        }
    }

    /**
     * Only reports receive completion on success; errors are ignored.
     */
    static class FallbackRoamingListener implements RoamingListener {
        final IMSessionManager mOuter;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        FallbackRoamingListener(IMSessionManager outer) {
            mOuter = outer;
        }
        @Override
        public void onSuccess(Set<Long> loadContactSet, Set<Long> conversationToDeleted) {
            mOuter.notifyReceiveComplete();
        }
        @Override
        public void onError(int code, String msg) {
        }
    }
}
