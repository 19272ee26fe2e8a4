/*
 * Plain holder; type starts as "normal", so an item built without setting it counts as a server
 * suggestion.
 */
package com.braravik.brand5.model;

/** A search suggestion: type "normal" (from the server) or "history" (searched before). */
public class SuggestionItem {
	public String id = "";
	public String name = "";
	public String type = "normal";
}
