/*
 * Turns an AMR stream into 16-bit PCM through a native decoder held by handle. A read with nothing
 * pending reads one whole frame, checks its type and size, and decodes it into a 320-byte buffer.
 * It then returns as much as the caller asks for and keeps the rest for later reads; after close,
 * read throws.
 */
package com.fenvolin.lib.media.audio;

import com.android.internal.util.Predicate;

import java.io.IOException;
import java.io.InputStream;

class AmrDecoder {
	static {
		System.loadLibrary("media-audio");
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	private InputStream input;
	private byte[] frame;
	private int frameSize;
	private int frameType;
	private long handle;
	private final byte[] pcmBuffer = new byte[320];
	private int pendingBytes = 0;

	public AmrDecoder(InputStream stream, int frameType, byte[] firstFrame) {
		input = stream;
		this.frameType = frameType;
		frame = firstFrame;
		// The first frame's length fixes the size of every frame read, and that array doubles as
		// the read buffer.
		frameSize = firstFrame.length;
		handle = init();
	}

	public int read(byte[] b, int offset, int length) throws IOException {
		if (handle == 0) {
			throw new IllegalStateException("not open");
		}
		if (pendingBytes <= 0) {
			int total = 0;
			while (total < frameSize) {
				int n = input.read(frame, total, frameSize - total);
				if (n == -1) {
					// End of stream, even partway through a frame, returns -1 and drops the
					// partial frame.
					return -1;
				}
				total += n;
			}

			if ((frame[0] >> 3) != frameType) {
				throw new IOException("bad amr format");
			}
			int decodeResult = decode(handle, frame, pcmBuffer, 0);
			// decode must report one byte less than the frame size, for example 12 for a 13-byte
			// frame.
			if (decodeResult + 1 != frameSize) {
				throw new IOException("bad amr format");
			}

			pendingBytes = pcmBuffer.length;
			int copied = (length > pendingBytes) ? pendingBytes : length;
			System.arraycopy(pcmBuffer, 0, b, offset, copied);
			// Example: length 100 copies 100 bytes and shifts 220 to the front; the next calls
			// return 100, 100 and then 20.
			for (int i = copied; i < pendingBytes; i++) {
				pcmBuffer[i - copied] = pcmBuffer[i];
			}
			pendingBytes -= copied;
			return copied;
		}

		int copied = (length > pendingBytes) ? pendingBytes : length;
		System.arraycopy(pcmBuffer, 0, b, offset, copied);
		for(int i = copied; i < pendingBytes; ++i) {
			pcmBuffer[i - copied] = pcmBuffer[i];
		}
		pendingBytes -= copied;
		return copied;
	}
	
	public void close() throws IOException {
		try {
			if (input != null) {
				input.close();
			}
		} finally {
			input = null;
		}
		try {
			if (handle != 0L) {
				exit(handle);
			}
		} finally {
			handle = 0L;
		}
	}

	private static native int decode(long ptr, byte[] src, byte[] dest,
			int offset);

	private static native long init();

	private static native void exit(long ptr);
	
}
