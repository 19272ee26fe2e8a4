package com.qualator.phoenix;

import android.app.Application;
import android.util.SparseArray;

import com.android.internal.util.Predicate;
import com.fenvolin.env.EnvController;
import com.fenvolin.env.EnvController.Env;
import com.qualator.phoenix.matcher.DefaultResourceMatcher;
import com.qualator.phoenix.matcher.ImageResourceMatcher;
import com.qualator.phoenix.matcher.ResourceMatcher;

import java.io.File;

/**
 * {@link PhoenixManager} 是一个单例类，是Phoenix功能的入口
 */

public class PhoenixManager {

    private static PhoenixManager instance;
    private SparseArray<ResourceMatcher> matchers;

    private Application application;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    private PhoenixManager(Application context) {
        matchers = new SparseArray<ResourceMatcher>();
        application = context;
        // 加入本地图片支持
        addMatcher(new ImageResourceMatcher());
    }

    /**
     * Only the first caller's Application is kept; later arguments are ignored once the instance
     * exists.
     */
    public static PhoenixManager getInstance(Application context) {
        if (instance != null) {
            return instance;
        }
        synchronized (PhoenixManager.class) {
            if (instance == null) {
                instance = new PhoenixManager(context);
            }
            return instance;
        }
    }

    /**
     * 获取Phoenix缓存(wapp缓存)的路径
     * @return
     */
    public String getCachePath(){
        Env env = EnvController.getInstance().getEnv();
        String stage = buildCachePath(env);
        return stage;
    }

    /**
     * Daily maps to "daily", Pre to "pre", every other env to "release", e.g. <external
     * cache>/wapp/daily.
     */
    private String buildCachePath(Env env){
        String stage = "release";
        switch (env) {
            case Daily:
                stage = "daily";
                break;
            case Pre:
                stage = "pre";
                break;
        }
        // The external cache dir can be null when shared storage is unavailable, so internal cache
        // is the fallback.
        File dir = application.getExternalCacheDir();
        if (dir == null) {
            dir = application.getCacheDir();
        }
        // Stays null only when neither cache dir is available, and callers get null.
        String cachePath = null;   // 无缓冲地址
        if (dir != null) {
            cachePath = dir.getPath() + File.separator + "wapp";
            // mkdir wapp
            File wappDir = new File(cachePath);
            // mkdir creates one level only, so wapp must exist before the stage dir is made inside
            // it.
            if (!wappDir.exists()) {
                wappDir.mkdir();
            }
            // mkdir env
            cachePath = cachePath + File.separator + stage;
            File stageDir = new File(cachePath);
            if (!stageDir.exists()) {
                stageDir.mkdir();
            }
        }
        return cachePath;
    }

    public ResourceMatcher createMatcher() {
        // Each call returns a new matcher that is not added to the matchers list.
        return new DefaultResourceMatcher();
    }

    /**
     * 获取Phoenix资源匹配器列表
     *
     * @return
     */
    public SparseArray<ResourceMatcher> getMatchers() {
        return matchers;
    }

    /**
     * 添加资源匹配器
     *
     * @param resourceMatcher
     */
    public void addMatcher(ResourceMatcher resourceMatcher) {
        // Keys follow insertion order: the image matcher added in the constructor is key 0, later
        // ones 1, 2, and so on.
        int seq = matchers.size();
        matchers.put(seq, resourceMatcher);
    }

}
