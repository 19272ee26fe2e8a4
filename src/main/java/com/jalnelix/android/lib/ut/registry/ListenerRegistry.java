/*
 * Holds listener objects in a copy-on-write list visible within its package.
 */
package com.jalnelix.android.lib.ut.registry;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {

    CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();
}
