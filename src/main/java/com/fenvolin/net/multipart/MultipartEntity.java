/*
 * Apache HttpEntity that writes the builder's parts in order, then the closing delimiter, while
 * reporting progress over the whole body. Its length is the sum of each part's length plus the
 * closing delimiter. During writeTo each part gets a listener that shifts the part's own progress
 * by the bytes of the parts before it. The body can only be written out, not read back as a
 * stream.
 */
package com.fenvolin.net.multipart;

import com.fenvolin.lib.log.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class MultipartEntity implements HttpEntity {
	
	private Logger2 log = Logger2.getLogger("kdnet");

	private MultipartBuilder builder;
	private boolean repeatable = false;

	ProgressListener progressListener;

	long offset = 0;

	public MultipartEntity(MultipartBuilder builder) {
		this.builder = builder;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	public boolean isChunked() {
		return false;
	}

	public boolean isStreaming() {
		return false;
	}

	public void consumeContent() {
		if (isStreaming()) {
			throw new UnsupportedOperationException(
					"Streaming entity does not implement #consumeContent()");
		}
	}

	public InputStream getContent() {
		throw new UnsupportedOperationException(
				"getContent() is not supported. Use writeTo() instead.");
	}

	public long getContentLength() {
		long contentLength = -1;
		try {
			List<FormPart> parts = builder.getParts();
			if (parts != null) {
				contentLength = 0;
				for (FormPart part : parts) {
					long partLength = part.getLength();
					// A part that reports a negative length makes the whole length unknown, so the
					// method returns -1.
					if (partLength < 0) {
						return -1;
					}
					contentLength += partLength;
				}
			}
			contentLength += builder.getClosingDelimiter().length;
		} catch (IOException e) {
			log.error("An exception occured when calling getContentLength", e);
		}
		return contentLength;
	}

	public Header getContentType() {
	    return new BasicHeader(HTTP.CONTENT_TYPE, "multipart/form-data; boundary=" + builder.getBoundary());
	}

	public Header getContentEncoding() {
		return null;
	}

	public void writeTo(OutputStream outStream) throws IOException {
		List<FormPart> parts = builder.getParts();
		// The total is computed once, before any part is consumed, and is passed unchanged with
		// every progress report.
		final long contentLength = getContentLength();
		if (parts != null) {
			long prevLength = 0;
			for (int i=0;i<parts.size();i++) {
				FormPart part = parts.get(i);
				if (i > 0) {
					// Example: with parts of 100 and 50 bytes, the second part's progress of 20 is
					// reported as 120.
					offset += prevLength;
				}
				part.setProgressListener(new ProgressListener() {
					
					@Override
					public void onProgress(long current, long total) {
						if (progressListener != null) {
							progressListener.onProgress(offset + current, contentLength);
						}
					}
				});
				// The length is read before writing because a stream part's available() count
				// shrinks as the stream is consumed.
				prevLength = part.getLength();
				part.writeTo(outStream);
			}
		}
		outStream.write(builder.getClosingDelimiter());
	}

	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}
}
