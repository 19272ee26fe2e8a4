/*
 * Base wire packet. encode serializes a payload, encrypts it when encryptStatus is 0x02 and puts a
 * fixed 28-byte header in front. Commands 1 and 3, labelled handshake and heartbeat in toString,
 * send the raw body bytes. Other commands wrap the body in a CProtocolClientReq carrying module,
 * action, user id and sequence number. parseHeader reads the same header layout back. Each
 * instance takes a sequence number from a shared static counter when it is created, and equality
 * compares only that number.
 */
package com.fenvolin.lib.im.packet;

import android.content.Context;

import com.fenvolin.lib.im.IMConstants;
import com.fenvolin.lib.im.IMException;
import com.fenvolin.lib.im.ImSdk;
import com.fenvolin.lib.im.report.CryptoUtils;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.CProtocolClientReq;
import com.fenvolin.lib.im.wire.ClientReqBuilder;
import com.fenvolin.lib.im.wire.EConstPackTypes;
import com.fenvolin.lib.im.wire.EConstSourceTypes;
import com.fenvolin.lib.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okio.ByteString;

public class Packet {

  protected Logger2 logger = ImHelper.getLogger();
  /**
   * incrementAndGet runs before the first use, so the first packet gets number 2; the atomic
   * counter keeps numbers distinct across threads until it wraps.
   */
  protected static AtomicInteger counter = new AtomicInteger(1); // PacketNum计数器，生成唯一的ID标识
  public int    version       = 1;                            // 版本号
  public int    magicNum      = 0x20150130;                   // 魔数
  public short  cmd           = -1;                           // 指令标识
  public byte   connectStatus = 2;                            // 连接状态
  /**
   * Defaults to encrypted; a packet that must go out in plain form has to change this before
   * encode.
   */
  public byte  encryptStatus = 0x02;                         // 加密方式（RSA，AES,否则不加密)
  public int    originalLength;                               // 原始长度（未加密前长度）
  public int    encryptedLength;                              // 加密后长度
  public int    sessionId;                                    // 会话id
  public int   extension     = 0;                          // 扩展字段
  public int packetNum    = counter.incrementAndGet(); // 发包序列号
  public int    msgType         = 100;                  // 消息的类型（1、text 2、image 3、audio）
  public int   flags = 0;                                  // 消息标记
  public int timeout = IMConstants.LONG_TIMEOUT_MS;
  public long userId;
  public EConstPackTypes packType;
  
  public boolean ignoreResponse = false;

  public String  module;
  public String  action;
  
  public int statusCode;
  public String extra;

  public ByteString body;

  /** 1、使用字节流，进行字节序列化 */
  public byte[] encode() {
    ByteArrayOutputStream optOut = new ByteArrayOutputStream();
    try {
      byte[] buffer = buildPayload();
      // The pre-encryption length is recorded first because the header carries both the original
      // and the encrypted length.
      originalLength = buffer == null ? 0 : buffer.length;
      if (isEncrypted() && buffer != null) {
        buffer = encrypt(buffer);
      }
      encryptedLength = buffer != null ? buffer.length : 0;
      // The header is built only after both lengths are known, because it writes them.
      PacketBuffer header = buildHeader();
      if (header == null) {
        throw new RuntimeException("Public header can not be empty");
      }
      byte[] headerBuf = header.toArray();
      if (headerBuf == null || headerBuf.length == 0) {
        throw new RuntimeException("Public header data can not be empty");
      }
      optOut.write(headerBuf);
      if (buffer != null && buffer.length > 0) {
        optOut.write(buffer);
      }
    } catch (IOException e) {
      logger.error("packet structure errors", e);
    } catch (IMException.EncryptException e) {
      logger.error("Encryption or decryption failure", e);
    } finally {
      if (optOut != null) {
        try {
          optOut.close();
        } catch (IOException e) {
        }
      }
    }
    // Closing a ByteArrayOutputStream has no effect, so its contents are still readable here.
    return optOut.toByteArray();
  }

  /** 2、创建包头信息，所有数据包都一致 */
  private PacketBuffer buildHeader() {
    // cmd defaults to -1, so a subclass or caller must set a command before encode.
    if (cmd == -1) {
      throw new RuntimeException("Command can not be empty");
    }
    // The capacity matches the fields exactly: 4+4+2+1+1+4+4+4+4 = 28 bytes, written in
    // ByteBuffer's default big-endian order.
    PacketBuffer dataBuffer = new PacketBuffer(28);
    // A fresh random session id is drawn on each header build, so encoding the same packet twice
    // gives different ids.
    sessionId = generateSessionId();
    dataBuffer.putInt(version);
    dataBuffer.putInt(magicNum);
    dataBuffer.putShort(cmd);
    dataBuffer.putByte(connectStatus);
    dataBuffer.putByte(encryptStatus);
    dataBuffer.putInt(originalLength);
    dataBuffer.putInt(encryptedLength);
    dataBuffer.putInt(sessionId);
    dataBuffer.putInt(extension);
    return dataBuffer;
  }

  /** 3、解析包头信息，提取相关数据 */
  public void parseHeader(PacketBuffer dataBuffer) {
    if (dataBuffer == null) {
      throw new RuntimeException("data buffer is null");
    }
    // Expects a buffer that was just filled; flip rewinds it so the fields are read in the order
    // buildHeader writes them.
    dataBuffer.flip();
    version = dataBuffer.getInt();
    magicNum = dataBuffer.getInt();
    cmd = dataBuffer.getShort();
    connectStatus = dataBuffer.getByte();
    encryptStatus = dataBuffer.getByte();
    originalLength = dataBuffer.getInt();
    encryptedLength = dataBuffer.getInt();
    sessionId = dataBuffer.getInt();
    extension = dataBuffer.getInt();
  }

  public boolean isEncrypted() {
    // The cast makes the comparison byte to byte with the same 0x02 value the field defaults to.
    return encryptStatus == (byte)0x02;
  }

  /** 生成用于包体数据 */
  private byte[] buildPayload() {
    // Commands 1 and 3 skip the request wrapper; a null body becomes an empty array through
    // toBytes.
    if (cmd == 1 || cmd == 3) {
      return toBytes(body);
    } else {
      CProtocolClientReq request = buildRequest();
      return encodeRequest(request);
    }
  }

  public byte[] encodeRequest(CProtocolClientReq request) {
    return CProtocolClientReq.ADAPTER.encode(request);
  }

  private CProtocolClientReq buildRequest() {
    ClientReqBuilder builder = new ClientReqBuilder();
    builder.setCmd(module);
    builder.setSubCmd(action);
    builder.setVersion("1.0.0");
    builder.setUid(userId);
    // The request sequence number is this packet's counter value.
    builder.setSeq(packetNum);
    builder.setSourceType(getSourceType(ImSdk.getInstance().getContext()));
    builder.setProtocolContent(body);
    builder.setClientVersion(ImHelper.getAppVersionName(ImSdk.getInstance().getContext()));
    return builder.build();
  }

  private byte[] toBytes(ByteString content) {
    return content == null ? new byte[0] : content.toByteArray();
  }

  private EConstSourceTypes getSourceType(Context context) {
    return ImHelper.getSourceType(context);
  }

  public String describe() {
    StringBuilder sb = new StringBuilder();
    sb.append("mVersion:").append(version);
    sb.append(" mMagicNum:").append(magicNum);
    sb.append(" mCmd:").append(cmd);
    sb.append(" mConnectStatus:").append(connectStatus);
    sb.append(" mEncryptStatus:").append(encryptStatus);
    sb.append(" mOrgLength:").append(originalLength);
    sb.append(" mEncLength:").append(encryptedLength);
    return sb.toString();
  }

  public boolean isMsgType() {
    return msgType == 1 || msgType == 2 || msgType == 3;
  }

  public boolean isNotHeartbeat() {
    return cmd != 3;
  }

  /** 使用AES算法对数据加密（握手通道使用RSA加密） */
  private byte[] encrypt(byte[] datas) throws IMException.EncryptException {
    if (cmd == 1) {
      // 通过RSA加密方式加密数据
      return CryptoUtils.encryptRsa(datas, "");// 使用RSA加密
    } else {
      // AES加密方式加密数据
      return CryptoUtils.encryptAes(datas);// 使用AES加密
    }
  }

  @Override
  public boolean equals(Object o) {
    // Two packets are equal whenever they share a sequence number, whatever their content.
    return o instanceof Packet && ((Packet) o).packetNum == packetNum;
  }

  @Override
  public String toString() {
    String subCmd = cmd == 1 ? "handshake"
                    : (cmd == 3 ? "heartbeat" : module + '-' + action);
    StringBuffer sb = new StringBuffer();
    sb.append("cmd:").append(subCmd);
    sb.append(",subCmd:").append(action);
    sb.append(",packetNum:").append(packetNum);
    // The message id is shown only for media types 1 to 3 on a MessagePacket.
    if (isMsgType() && this instanceof MessagePacket) {
      sb.append(",msgID:").append(((MessagePacket) this).getMessage().mMsgID);
    }
    if (body != null) {
      sb.append(",size:").append(body.size());
    }
    if(statusCode != 0) {
      sb.append(",statusCode:").append(statusCode);
    }
    return sb.toString();
  }

  private static int generateSessionId() {
    // Random per call and may be negative, since it is a plain hashCode.
    return UUID.randomUUID().hashCode();
  }
}
