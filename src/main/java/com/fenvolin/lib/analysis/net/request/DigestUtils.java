/*
 * Package-private helpers for request payloads: md5 turns a string into a lowercase hex MD5 digest
 * through toHex, and gzip compresses a byte array into GZIP format in memory; neither keeps state
 * between calls.
 */
package com.fenvolin.lib.analysis.net.request;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

class DigestUtils {

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Returns the 32-character lowercase hex digest of the string's bytes; null or empty input
	 * yields an empty string, and if the MD5 algorithm cannot be obtained the input is returned
	 * unchanged.
	 */
	public static String md5(String source) {
		if (TextUtils.isEmpty(source)) {
			source = "";
		} else {
			MessageDigest messageDigest = null;
			try {
				messageDigest = MessageDigest.getInstance("MD5");
			} catch (Exception nse) {
				// ignore
			}
			if (messageDigest != null) {
				byte[] byteArray = source.getBytes();
				messageDigest.update(byteArray);
				byte[] md5Bytes = messageDigest.digest();
				source = new String(toHex(md5Bytes));
			}
		}
		return source;
	}

	/**
	 * Each byte becomes two characters, high nibble first, so the output is twice the input
	 * length; for example byte 0xAB gives 'a' from (0xF0 & 0xAB) >>> 4 = 10 and 'b' from 0x0F &
	 * 0xAB = 11, and the masks also drop the sign bits of negative bytes.
	 */
	private static char[] toHex(byte[] data) {
		final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		int nl = data.length;
		char[] out = new char[nl << 1];

		// two characters form the hex value.
		for (int i = 0, j = 0; i < nl; i++) {
			out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
			out[j++] = HEX_DIGITS[0x0F & data[i]];
		}

		return out;
	}

	/**
	 * gzip压缩
	 * 
	 * @param input 待压缩数据
	 * @return 压缩后的数据
	 * @throws IOException
	 */
	public static byte[] gzip(byte[] input) throws IOException {
		byte[] zipOut = null;

		// Null or empty input returns null, not an empty GZIP stream.
		if (null == input || 0 == input.length) {
			return null;
		}

		ByteArrayOutputStream byteOut = null;
		byteOut = new ByteArrayOutputStream();
		ByteArrayInputStream byteIn = new ByteArrayInputStream(input);
		BufferedInputStream bis = new BufferedInputStream(byteIn);
		int param = 0;
		GZIPOutputStream gzipOut;
		byte[] buffer = new byte[512];
		try {
			gzipOut = new GZIPOutputStream(byteOut);
			while ((param = bis.read(buffer)) != -1) {
				gzipOut.write(buffer, 0, param);
				gzipOut.flush();
			}
			bis.close();
			// Closing the GZIP stream writes its trailer, so the bytes must be taken from byteOut
			// only after this call.
			gzipOut.close();
			zipOut = byteOut.toByteArray();
		} finally {
			if (null != byteOut) {
				try {
					byteOut.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return zipOut;
	}
}
