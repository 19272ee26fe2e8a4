/*
 * Thin wrapper over a fixed-size heap ByteBuffer used to write and read packet headers. Puts and
 * gets advance the position, and flip switches from writing to reading. toArray returns the whole
 * backing array whatever the position.
 */
package com.fenvolin.lib.im.packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PacketBuffer {
  private ByteBuffer buffer = null;

  public PacketBuffer(int len) {
    // The capacity is fixed, so a put past it throws BufferOverflowException.
    buffer = ByteBuffer.allocate(len);
  }

  public void putByte(byte b) {
    buffer.put(b);
  }

  public byte getByte() {
    return buffer.get();
  }

  public void putBytes(byte[] s) {
    buffer.put(s);
  }

  public int getInt() {
    return buffer.getInt();
  }

  public void putShort(short s) {
    buffer.putShort(s);
  }

  public short getShort() {
    return buffer.getShort();
  }

  public void putInt(int v) {
    buffer.putInt(v);
  }

  public void flip() {
    ((Buffer) buffer).flip();
  }

  public byte[] toArray() {
    return buffer.array();
  }
}
