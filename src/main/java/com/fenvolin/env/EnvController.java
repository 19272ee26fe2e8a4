/*
 * Keeps one environment choice for the whole process, online by default. The choice is held in a
 * volatile field, so a change on one thread is seen by reads on other threads. Names and indexes
 * both follow the order in which the enum is declared.
 */
package com.fenvolin.env;

/**
 * Holds the server environment (daily, pre-release or online) the app's libraries talk to.
 * The index of an environment in {@link #ENV_NAMES} is its position in the env_array labels.
 */
public class EnvController {

    public enum Env {
        Daily, Pre, OnLine
    }

    public static final String[] ENV_NAMES = {Env.Daily.name(), Env.Pre.name(), Env.OnLine.name()};

    private static final EnvController sInstance = new EnvController();

    private volatile Env mEnv = Env.OnLine;

    public static EnvController getInstance() {
        return sInstance;
    }

    public Env getEnv() {
        return mEnv;
    }

    public void setEnv(Env env) {
        // Null is ignored, so getEnv never returns null.
        if (env != null) {
            mEnv = env;
        }
    }

    public void useOnlineEnv() {
        setEnv(Env.OnLine);
    }

    /**
     * A name that is none of ENV_NAMES leaves the environment unchanged.
     */
    public void setEnvByName(String name) {
        for (Env env : Env.values()) {
            // The match is case-sensitive on the enum names, so "online" does not match OnLine.
            if (env.name().equals(name)) {
                setEnv(env);
                return;
            }
        }
    }

    public int getEnvIndex() {
        // Daily is 0, Pre is 1 and OnLine is 2; reordering the enum changes these indexes.
        return mEnv.ordinal();
    }
}
