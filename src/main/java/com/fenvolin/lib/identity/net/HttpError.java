/*
 * Holds the code and message built by HttpClient2.notifyError: -1, -2 and -3 are set by send
 * itself, and other values come from the server's status.code.
 */
package com.fenvolin.lib.identity.net;

public class HttpError {

    public int code;

    public String message;

}
