/*
 * Lets bytes written to memory be read back as a stream over the buffer's own array, without
 * copying it.
 */
package com.fenvolin.lib.file.loader.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A memory buffer written like a stream; each toInputStream reads what was written up to then.
 */
public class ByteArrayBuffer2 extends ByteArrayOutputStream {

    public ByteArrayBuffer2(int capacity) {
        // Capacities below 32, including 0 or negative ones, become 32.
        super(Math.max(capacity, 32));
    }

    public synchronized InputStream toInputStream() {
        return new ByteArrayInputStream(buf, 0, count);
    }
}
