/*
 * Immutable outcome of a call; the same code field holds server status codes, http codes for
 * unsuccessful responses, and the two local codes.
 */
package com.jalnelix.vap.android;

/**
 * Outcome of a VAP call: the server's status code and message, or a local failure (code 2: the
 * network, code 3: an answer that could not be read).
 */
public class Status {
    public static final int NETWORK_ERROR = 2;
    public static final int PARSE_ERROR = 3;

    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", message=" + message + "}";
    }
}
