/*
 * A mutable pair of a time and an item count, both zero until they are set.
 */
package com.braravik.brand5.view;

/**
 * When IOSListView last asked for more and how many items it held then.
 */
class LoadRecord {

	long time;
	int count;
}
