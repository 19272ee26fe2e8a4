/*
 * Streams a file as a form part, opening it when the part is built and using the file's name as
 * the filename. The length is taken from the file size rather than from the stream.
 */
package com.fenvolin.net.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FilePart extends StreamPart {
	
    public File file;

	public FilePart(String fieldName, File file) {
		this(fieldName, file, null);
	}
	
	public FilePart(String fieldName, File file, String contentType) {
	    super(fieldName, openInputStream(file), file.getName(), contentType);
	    this.file = file;
	}
	
	public static InputStream openInputStream(File file) {
	    FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A missing file is only logged and null is returned, so the part is built with a null
            // stream.
            log.error("file not found", e);
        }
        return in;
	}

	@Override
	public long getLength() {
		// file.length() stays fixed while the stream is consumed, unlike the available() count
		// used by StreamPart.
		return getHeaderLength() + file.length() + crlf.length;
	}
}
