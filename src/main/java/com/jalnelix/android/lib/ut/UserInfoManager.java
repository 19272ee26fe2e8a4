/*
 * Keeps the current user in memory, backed by SessionStore. Login and logout both overwrite the
 * saved user and then commit a user event through WDUT, with event ids 1006 and 1007. getUserInfo
 * returns the cached user when it has a user id, and otherwise tries to parse the stored JSON. The
 * needsReload flag records that the store was found empty or was cleared. The singleton keeps only
 * the application context of whichever context first creates it.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.store.SessionStore;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.jalnelix.android.lib.ut.bean.UserInfo2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用户信息管理器
 */
final class UserInfoManager {
    final Context appContext;

    /**
     * saveUserInfo replaces this object with a new one, while clearUserInfo empties it in place.
     */
    private UserInfo2 userInfo = new UserInfo2();
    /**
     * While true, getUserInfo returns null without reading the store. It is set by an empty store
     * read or a clear, and reset by a save or a successful parse.
     */
    private AtomicBoolean needsReload = new AtomicBoolean();

    private static volatile UserInfoManager instance = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public UserInfo2 getUserInfo() {
        // Order of checks: a set flag returns null, a cached user with a non-empty userId is
        // returned as is, and otherwise the stored JSON is read.
        if (!needsReload.get()) {
            if (!TextUtils.isEmpty(userInfo.userId)) {
                return userInfo;
            }

            String jsonStr = SessionStore.getUser(appContext);
            // An empty store sets the flag, so later calls skip the store and return null until
            // saveUserInfo runs.
            if (TextUtils.isEmpty(jsonStr)) {
                needsReload.set(true);
            } else {
                UserInfo2 parsedUser = UserInfo2.fromJson(jsonStr);

                // If parsing yields null the flag stays false, so the next call reads and parses
                // the store again.
                if (parsedUser != null) {
                    needsReload.set(false);
                    this.userInfo = parsedUser;
                    return parsedUser;
                }
            }
        }
        return null;
    }

    private UserInfoManager(Context context) {
        // Keeping the application context means passing an Activity here does not tie the
        // singleton to that Activity.
        this.appContext = context.getApplicationContext();
    }

    static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清除用户信息
     */
    void clearUserInfo() {
        synchronized (userInfo) {
            // Empties the memory copy, sets the flag and deletes the stored copy, so getUserInfo
            // returns null afterwards instead of reparsing.
            userInfo.clear();
            needsReload.set(true);
            SessionStore.clearUser(appContext);
        }
    }

    void onLogin(String userId, String userName) {
        saveUserInfo(userId, userName);
        commitUserEvent(1006, userId, userName);
    }

    void onLogout(String userId, String userName) {
        // Logout saves the given user exactly as login does; only the event id committed differs.
        saveUserInfo(userId, userName);

        commitUserEvent(1007, userId, userName);
    }

    private void saveUserInfo(String userId, String nickName) {
        synchronized (userInfo) {
            userInfo = new UserInfo2(userId, nickName);
            needsReload.set(false);
            // Persisted as the string form of UserInfo2, which getUserInfo later reads back
            // through UserInfo2.fromJson.
            SessionStore.saveUser(appContext, userInfo.toString());
        }
    }

    private void commitUserEvent(int eventId, String userId, String nickName) {
        TrackEventBuilder builder = new TrackEventBuilder()
                .setEventId(eventId)
                .setPageName("Page_UT")
                .setEventName(userId)
                .setArg1(nickName);
        HashMap<String, String> params = new HashMap<>(1);
        // dep carries the tracker's page sequence counter at commit time; for example, after three
        // tracked page resumes in a new session it is "3".
        params.put("dep", String.valueOf(UtLifecycleTracker.getInstance().getEventCount()));
        builder.setParams(params);
        WDUT.commitEvent(builder);
    }
}
