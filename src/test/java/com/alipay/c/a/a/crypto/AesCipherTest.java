package com.alipay.c.a.a.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Alipay device-data cipher: text it encrypts under a key decrypts back under the same key. */
public class AesCipherTest {

    @Test
    public void encryptedTextDecryptsBack() {
        String encrypted = AesCipher.encrypt("device-key", "{\"apdid\":\"A1\"}");
        assertEquals("{\"apdid\":\"A1\"}", AesCipher.decrypt("device-key", encrypted));
    }
}
