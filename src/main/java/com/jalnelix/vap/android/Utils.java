/*
 * Static helpers for the request layer: lowercasing header keys, fastjson parsing that passes
 * strings through, joining keys, copying streams, gzip compression and decompression, and
 * per-thread CRC32 tags.
 */
package com.jalnelix.vap.android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

public class Utils {

	public static final Map<String, String> toLowerCaseKeys(
			Map<String, String> headers) {
		if (headers == null || headers.size() == 0) {
			return headers;
		}
		// A new map is returned and the caller's map is left as it was. Null or empty keys are
		// dropped, and keys that differ only in case collapse into one entry, holding whichever
		// value the iteration reaches last.
		Map<String, String> lowerCasedHeaders = new HashMap<String, String>();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (!isEmpty(header.getKey())) {
				lowerCasedHeaders.put(header.getKey().toLowerCase(),
						header.getValue());
			}
		}
		return lowerCasedHeaders;
	}

	@SuppressWarnings("unchecked")
	public final static <T> T parseJson(String json, Class<T> clazz) {
		try {
			// For a String target the raw text is returned unparsed. Any parse error is printed
			// and gives null, so a null result can also mean failure.
			if (clazz.equals(String.class)) {
				return (T) json;
			} else {
				return JSON.parseObject(json, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public final static <T> T parseJson(String json, TypeReference<?> type) {
		try {
			if (type.getType().equals(String.class)) {
				return (T) json;
			} else {
				return (T) JSON.parseObject(json, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	

	public final static StringBuilder join(String separator, String... items) {
		StringBuilder builder = new StringBuilder();
		for (String item : items) {
			// Each item is followed by the separator, then one trailing character is removed:
			// join("/", "a", "b") builds a/b/ and returns a/b. With no items the builder is empty
			// and deleteCharAt throws StringIndexOutOfBoundsException.
			builder.append(item).append(separator);
		}
		builder.deleteCharAt(builder.length() - 1);
		return builder;
	}

	/**
	 * Returns true if string is null or 0-length.
	 * 
	 * @param str
	 *            the string to be examined
	 * @return true if string is null or 0-length
	 */
	public final static boolean isEmpty(String str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns false if string is null or 0-length.
	 */
	public final static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public final static byte[] readBytes(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		copy(inputStream, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}

	public final static long copy(InputStream source, OutputStream sink)
			throws IOException {
		// Copies in 2048-byte chunks until read returns -1 and returns the number of bytes copied.
		// Neither stream is closed.
		return copy(source, sink, new byte[2048]);
	}

	public final static long copy(final InputStream source,
			final OutputStream sink, final byte[] buf) throws IOException {
		long total = 0;
		int nRead;
		while ((nRead = source.read(buf)) != -1) {
			sink.write(buf, 0, nRead);
			total += nRead;
		}
		return total;
	}

	public final static byte[] gunzip(byte[] input) throws IOException {
		GZIPInputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = new GZIPInputStream(new ByteArrayInputStream(input));
			// The output buffer starts at the compressed length and grows as needed. Both streams
			// are closed in finally, even when an error occurs.
			out = new ByteArrayOutputStream(input.length);
			byte[] buf = new byte[2048];
			while (true) {
				int len = in.read(buf);
				if (len == -1) {
					break;
				}
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}
	}

	public final static byte[] deflate(byte[] input) throws IOException {
		Buffer source = new Buffer();
		source.write(input);
		Buffer result = new Buffer();
		GzipSink sink = new GzipSink(result);
		sink.write(source, source.size());
		// Closing the GzipSink writes the gzip trailer into result, so it must happen before the
		// bytes are read out.
		sink.close();
		return result.readByteArray();
	}

	public final static byte[] gunzipOkio(final byte[] input)
			throws IOException {
		Buffer source = new Buffer();
		source.write(input);
		// Decompresses with Okio instead of GZIPInputStream and reads the whole result into one
		// array.
		BufferedSource gunzippingSource = Okio.buffer(new GzipSource(source));
		byte[] result = gunzippingSource.readByteArray();
		gunzippingSource.close();
		return result;
	}

	public final static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				// Close failures are swallowed, so cleanup in a finally block never replaces the
				// result or the exception already in flight.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	// 使用ThreadLocal缓存线程私有的CRC32对象
	private static final ThreadLocal<CRC32> crcHolder = new ThreadLocal<CRC32>();

	/**
	 * 生成crc32 header value。格式：crc32;value
	 */
	public final static String crc32Tag(final byte[] buf) {
		// The value is the prefix followed by the decimal checksum; for example, a checksum of
		// 305419896 gives crc32;305419896.
		return "crc32;" + crc32(buf);
	}

	public final static long crc32(final byte[] buf) {
		// Each thread reuses its own CRC32 instance. Resetting after the value is read makes every
		// call start from zero.
		CRC32 crc = crcHolder.get();
		if (crc == null) {
			crc = new CRC32();
			crcHolder.set(crc);
		}
		crc.update(buf);
		long result = crc.getValue();
		crc.reset();
		return result;
	}
	
}
