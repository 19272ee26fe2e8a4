/*
 * Collects form parts under one random boundary and exposes the matching content type and closing
 * delimiter. Each added part is given the shared boundary so its header is ready before it is
 * written.
 */
package com.fenvolin.net.multipart;

import java.util.LinkedList;

public class MultipartBuilder {
    
	private FormBoundary boundary;
    private String contentType;
	private LinkedList<FormPart> parts;
	
	public MultipartBuilder() {
		boundary = new FormBoundary();
        setContentType("multipart/form-data; boundary=" + boundary.getBoundary());
	}
	
	public void setContentType(String contentType) {
	    this.contentType = contentType;
	}
	
	public String getContentType() {
	    return contentType;
	}
	
	public LinkedList<FormPart> getParts() {
		return parts;
	}
	
	public MultipartBuilder addPart(FormPart part) {
		// Null parts are ignored; the list is created on the first add, so getParts returns null
		// until a part has been added.
		if (part != null) {
			part.setBoundary(boundary);
			if (parts == null) {
				parts = new LinkedList<FormPart>();
			}
			parts.add(part);
		}
		return this;
	}
	
	public String getBoundary() {
		return boundary.getBoundary();
	}
	
	public byte[] getClosingDelimiter() {
		return boundary.getClosingDelimiter();
	}
}
