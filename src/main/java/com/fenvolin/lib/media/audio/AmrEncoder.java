/*
 * Collects PCM bytes into 320-byte blocks and encodes each full block to AMR through a native
 * encoder, writing and flushing the output after every block. The constructor creates and
 * initializes the encoder; after close, write throws.
 */
package com.fenvolin.lib.media.audio;

import com.android.internal.util.Predicate;

import java.io.IOException;
import java.io.OutputStream;

class AmrEncoder {
	static {
		System.loadLibrary("media-audio");
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	private OutputStream output;
	private long handle;
	private byte[] pcmBuffer = new byte[320];
	private int pendingBytes = 0;

	public AmrEncoder(OutputStream stream) {
		output = stream;
		handle = GsmAmrEncoderNew();
		GsmAmrEncoderInitialize(handle);
	}

	public void write(byte[] b, int offset, int length) throws IOException {
		if (handle == 0) {
			throw new IllegalStateException("not open");
		}

		while (length > 0) {
			// Example: writing 500 bytes encodes one block and keeps 180; a later 200-byte write
			// completes the next block and keeps 60.
			int n = Math.min(length, pcmBuffer.length - pendingBytes);
			System.arraycopy(b, offset, pcmBuffer, pendingBytes, n);
			pendingBytes += n;
			length -= n;
			offset += n;
			if (pendingBytes == pcmBuffer.length) {
				int enclen = GsmAmrEncoderEncode(handle, pcmBuffer, 0,
						pcmBuffer, 0);
				output.write(pcmBuffer, 0, enclen);
				output.flush();
				pendingBytes = 0;
			}
		}
	}

	public void close() throws IOException {
		try {
			if (output != null) {
				output.close();
			}
		} finally {
			output = null;
			// The nested finally blocks run cleanup, delete and the handle reset even if closing
			// the stream throws.
			try {
				if (handle != 0L) {
					GsmAmrEncoderCleanup(handle);
				}
			} finally {
				try {
					if (handle != 0L) {
						GsmAmrEncoderDelete(handle);
					}
				} finally {
					handle = 0L;
				}
			}
		}
	}

	private static native void GsmAmrEncoderCleanup(long ptr);

	private static native void GsmAmrEncoderDelete(long ptr);

	private static native int GsmAmrEncoderEncode(long ptr, byte[] in,
			int inOffset, byte[] out, int outOffset);

	private static native void GsmAmrEncoderInitialize(long ptr);

	private static native long GsmAmrEncoderNew();
	
}
