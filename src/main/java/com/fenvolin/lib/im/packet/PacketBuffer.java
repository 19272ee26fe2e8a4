package com.fenvolin.lib.im.packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PacketBuffer {
  private ByteBuffer buffer = null;

  public PacketBuffer(int len) {
    buffer = ByteBuffer.allocate(len);
  }

  public void putByte(byte b) {
    buffer.put(b);
  }

  public byte getByte() {
    byte tByte = buffer.get();
    return tByte;
  }

  public void putBytes(byte[] s) {
    buffer.put(s);
  }

  public int getInt() {
    int tInt = buffer.getInt();
    return tInt;
  }

  public void putShort(short s) {
    buffer.putShort(s);
  }

  public short getShort() {
    short tShort = buffer.getShort();
    return tShort;
  }

  public void putInt(int v) {
    buffer.putInt(v);
  }

  public void flip2() {
    ((Buffer) buffer).flip();
  }

  public byte[] toArray() {
    return buffer.array();
  }
}
