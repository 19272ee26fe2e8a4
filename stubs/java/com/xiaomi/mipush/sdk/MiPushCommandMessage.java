/*
 * Holds a command, its arguments and a result code exactly as constructed.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the MiPush SDK's command result (the closed SDK, served by no registry): the command
 * ("register", "subscribe-topic", "unsubscibe-topic", ...), its arguments and its result code (0 = done).
 */
public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final List<String> arguments;
    private final long resultCode;

    MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
