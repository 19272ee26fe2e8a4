/*
 * Single-method callback, so an anonymous class or a lambda can implement it.
 */
package com.fenvolin.lib.im;

/**
 * Told the total of unread messages whenever it may have changed.
 */
public interface UnreadListener {
	void onUnreadCountChanged(int unreadCount);
}
