/*
 * Error categories whose toString returns the lowercase key used as the reported event name; for
 * example, ERROR_APP becomes "app_error".
 */
package com.fenvolin.lib.monitor;

public class MonitorConstants {
    public enum ErrorType {
        ERROR_HTTP("http_error"),
        ERROR_PROXY("proxy_error"),
        ERROR_APP("app_error"),
        ERROR_IMAGE("image_error");

        private String errorMessage;

        ErrorType(String msg) {
            errorMessage = msg;
        }

        public String toString() {
            return errorMessage;
        }
    }

}
