/*
 * Form part whose body is copied from an input stream in 4 KB chunks. It reports progress after
 * each chunk and closes the stream once done, whether or not the write fails.
 */
package com.fenvolin.net.multipart;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamPart extends FormPart {
	
    public InputStream stream;
	
	public StreamPart(String fieldName, InputStream in, String fileName, String contentType) {
		super(fieldName, fileName, contentType);
		this.stream = in;
	}
	
	@Override
	public long getLength() throws IOException {
		// available() falls as the stream is read, so the value depends on when this is called.
		return getHeaderLength() + stream.available() + crlf.length;
	}

	@Override
	public byte[] getTransferEncoding() {
		return binaryTransferEncoding;
	}

	@Override
	public void writeBody(OutputStream outputStream) throws IOException {
		try {
			int n = 0;
			long total = 0;
			byte[] tmp = new byte[4096];
			while ((n = stream.read(tmp)) != -1) {
				outputStream.write(tmp, 0, n);
				total += n;
				onProgress(total, getLength());
			}
			outputStream.write(crlf);
			outputStream.flush();
			// The final report passes the same value as both current and total, signalling
			// completion.
			onProgress(getLength(), getLength());
		} catch (IOException e) {
			log.error("flush output stream error", e);
			throw e;
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

}
