/*
 * Base of every multipart form part: it builds the part's header bytes once a boundary is set, and
 * writeTo emits that header followed by the subclass body. Subclasses supply the transfer-encoding
 * line, the body writer and the total length, and they report progress through onProgress to an
 * optional listener. setBoundary must be called before writeTo or getHeaderLength, since both read
 * the cached header.
 */
package com.fenvolin.net.multipart;

import com.fenvolin.lib.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class FormPart {
	protected static final Logger2 log = Logger2.getLogger("kdnet");
	public static final byte[] crlf = "\r\n".getBytes();
	public static final byte[] binaryTransferEncoding = "Content-Transfer-Encoding: binary\r\n".getBytes();
	public static final byte[] eightBitTransferEncoding = "Content-Transfer-Encoding: 8bit\r\n".getBytes();

	private FormBoundary boundary;
	private String fieldName;
	private String fileName;
	private String contentType;

	private byte[] headerBytes;

	private ProgressListener listener;

	protected FormPart(String fieldName, String fileName, String contentType) {
		this.fieldName = fieldName;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public int getHeaderLength() {
		return headerBytes.length;
	}

	public void setBoundary(FormBoundary boundary) {
		this.boundary = boundary;
		// The header is cached here because it embeds the boundary; calling setBoundary again
		// rebuilds it.
		headerBytes = createHeader();
	}

	public void writeTo(OutputStream outputStream) throws IOException {
		// headerBytes is only set by setBoundary, so writing a part that was never passed to
		// MultipartBuilder.addPart stops here.
		if (headerBytes == null) {
			throw new RuntimeException("maybe not call setBoundaryCreator");
		}
		outputStream.write(headerBytes);
		writeBody(outputStream);
	}

	public abstract byte[] getTransferEncoding();

	public abstract void writeBody(OutputStream outputStream) throws IOException;
	
	public abstract long getLength() throws IOException;
	
	protected void onProgress(long current, long total) {
		if (listener != null) {
			listener.onProgress(current, total);
		}
	}

	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	private byte[] buildContentType(String contentType) {
		return ("Content-Type: " + contentType + "\r\n").getBytes();
	}

	private byte[] buildContentDisposition(String fieldName, String fileName) {
		StringBuilder builder = new StringBuilder("Content-Disposition: form-data; name=");
		builder.append("\"");
		builder.append(fieldName);
		// Without a fileName the line reads name="field"; with one it adds a filename, e.g.
		// name="avatar"; filename="a.png".
		if (fileName == null) {
			builder.append("\"");
			builder.append("\r\n");
		} else {
			builder.append("\"");
			builder.append("; filename=");
			builder.append("\"");
			builder.append(fileName);
			builder.append("\"");
			builder.append("\r\n");
		}
		return builder.toString().getBytes();
	}

	/**
	 * Header layout: opening delimiter, Content-Disposition, Content-Type, transfer-encoding line,
	 * then a bare CRLF that separates the header from the body.
	 */
	private byte[] createHeader() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] content = null;
        try {
            baos.write(boundary.getOpeningDelimiter());
            baos.write(buildContentDisposition(fieldName, fileName));
            // A missing content type becomes application/octet-stream, and the field keeps that
            // value for later calls.
            if (contentType == null) {
            	contentType = "application/octet-stream";
            }
            baos.write(buildContentType(contentType));
            baos.write(getTransferEncoding());
            baos.write(crlf);
            content = baos.toByteArray();
        } catch (IOException e) {
        	log.error("An exception occurred when calling createHeader", e);
        }
        return content;
    }
}
