/*
 * An output stream that accepts and discards every byte written.
 */
package com.fenvolin.lib.file.loader.cache.disk.base.journal;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public void write(int i) {
    }
}
