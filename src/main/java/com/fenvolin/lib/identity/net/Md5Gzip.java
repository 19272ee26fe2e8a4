/*
 * Provides two encoding helpers: an MD5 digest rendered as lowercase hex text, and GZIP
 * compression of a byte array.
 */
package com.fenvolin.lib.identity.net;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

public class Md5Gzip {
	private static final char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static String md5(String content) {
		if (TextUtils.isEmpty(content)) {
			// Null or empty input gives "" without hashing; if the digest fails, the input is
			// returned unchanged.
			content = "";
		} else {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				// getBytes uses the platform default charset.
				digest.update(content.getBytes());
				content = new String(toHex(digest.digest()));
			} catch (Exception e) {
				AnalysisLog.logError("get md5 error ",e);
			}
		}
		return content;
	}
	
	private static char[] toHex(byte[] bytes) {
		final int N = bytes.length;
		// Each byte yields two characters, high nibble first: 0x3F gives "3f", so a 16-byte MD5
		// becomes 32 characters.
		char[] ret = new char[N << 1];
		for (int i = 0, j = 0; i < N; ++i) {
			// Masking with 0xF0 before the unsigned shift keeps a negative byte in range: 0xFF
			// gives index 15, which is 'f'.
			ret[j++] = HEX_DIGITS[(bytes[i] & 0xF0) >>> 4];
			ret[j++] = HEX_DIGITS[bytes[i] & 0x0F];
		}
		return ret;
	}
	
	public static byte[] gzip(byte[] bytes) throws IOException {
		// Null or empty input returns null, not an empty archive.
		if (bytes == null || bytes.length == 0)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedInputStream input = new BufferedInputStream(new ByteArrayInputStream(bytes));
		byte[] buffer = new byte[512];
		try {
			GZIPOutputStream gout = new GZIPOutputStream(out);
			int len = -1;
			while ((len = input.read(buffer)) != -1) {
				gout.write(buffer, 0, len);
				gout.flush();
			}
			input.close();
			// Closing the gzip stream writes its trailer, so the output buffer must be read only
			// after this.
			gout.close();
			bytes = out.toByteArray();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return bytes;
	}
}
