/*
 * Text form part: the string is encoded with the given charset into the byte-array body, with
 * UTF-8 and text/plain as defaults. Its header declares an 8bit transfer encoding.
 */
package com.fenvolin.net.multipart;

import java.io.UnsupportedEncodingException;

public class StringPart extends ByteArrayPart {
	
    public StringPart(String fieldName, String value) {
        this(fieldName, value, "UTF-8", "text/plain");
    }
    
    public StringPart(String fieldName, String value, String charset, String contentType) {
        super(fieldName, encodeValue(value, charset), contentType);
    }

    public static byte[] encodeValue(String value, String charset) {
        byte[] content = null;
        try {
            content = value.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset is only logged, and null content is passed on to the part.
            log.error("An exception occured when calling getBytes", e);
        }
        return content;
    }

	@Override
	public byte[] getTransferEncoding() {
		return eightBitTransferEncoding;
	}
}
