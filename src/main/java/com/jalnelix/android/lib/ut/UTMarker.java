/*
 * Empty interface with no members; implementers take on no methods.
 */
package com.jalnelix.android.lib.ut;

public interface UTMarker {
}
