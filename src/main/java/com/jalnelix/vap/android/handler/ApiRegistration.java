package com.jalnelix.vap.android.handler;

/**
 * An entry of ListenerRegistry's request table.
 */
public interface ApiRegistration {
}
