/*
 * Base type for objects that fetch a screen's data on request.
 */
package com.fenvolin.lib.im;

/**
 * Loads what a screen shows (a chat's conversation and its history) when asked.
 */
public abstract class DataLoader {
	public abstract void loadData();
}
