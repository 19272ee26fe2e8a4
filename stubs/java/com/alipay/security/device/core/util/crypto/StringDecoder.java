package com.alipay.security.device.core.util.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Alipay security SDK's string decoder (closed SDK). The strings the code hides
 * stay hidden: this one decodes nothing and gives the text's own bytes back.
 */
public class StringDecoder {
    public static byte[] decode(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
