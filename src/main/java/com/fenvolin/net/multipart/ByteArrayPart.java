/*
 * Form part whose body is an in-memory byte array. The body is written in one call followed by
 * CRLF, then one progress report of the full length is sent.
 */
package com.fenvolin.net.multipart;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayPart extends FormPart {
    
	public byte[] content;

	public ByteArrayPart(String fieldName, byte[] content, String contentType) {
		this(fieldName, content, null, contentType);
	}
	
	public ByteArrayPart(String fieldName, byte[] content, String fileName, String contentType) {
		super(fieldName, fileName, contentType);
		this.content = content;
	}

	@Override
	public byte[] getTransferEncoding() {
		return binaryTransferEncoding;
	}

	@Override
	public void writeBody(OutputStream outputStream) throws IOException {
		outputStream.write(content);
		outputStream.write(crlf);
		// The report uses the full part length, header included, because writeTo has already
		// written the header before calling writeBody.
		onProgress(getLength(), getLength());
	}

	@Override
	public long getLength() {
		// The length counts the header, the content and the trailing CRLF, matching what writeTo
		// emits; it needs setBoundary first so the header bytes exist.
		return getHeaderLength() + content.length + crlf.length;
	}
}
