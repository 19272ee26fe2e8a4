/*
 * Holds a random UUID boundary and the delimiter bytes built from it: the opening line written
 * before each part and the closing line that ends the whole body.
 */
package com.fenvolin.net.multipart;

import java.util.UUID;

class FormBoundary {
	private String boundary;
	private byte[] openingDelimiter;
	private byte[] closingDelimiter;
	
	public FormBoundary() {
		boundary = UUID.randomUUID().toString();
		openingDelimiter = ("--" + boundary + "\r\n").getBytes();
		// The closing form adds a trailing "--" after the boundary; both arrays are built once and
		// the same arrays are returned on each call.
		closingDelimiter = ("--" + boundary + "--" + "\r\n").getBytes();
	}
	
	public String getBoundary() {
		return boundary;
	}
	
	public byte[] getOpeningDelimiter() {
		return openingDelimiter;
	}
	
	public byte[] getClosingDelimiter() {
		return closingDelimiter;
	}
}
