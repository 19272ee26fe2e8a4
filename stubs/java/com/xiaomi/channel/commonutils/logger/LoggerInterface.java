package com.xiaomi.channel.commonutils.logger;

/**
 * Stand-in for the MiPush SDK's logger hook (the closed SDK, served by no registry): where the SDK
 * writes its log lines.
 */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
