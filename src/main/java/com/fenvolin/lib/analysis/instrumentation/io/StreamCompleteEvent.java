package com.fenvolin.lib.analysis.instrumentation.io;

import com.android.internal.util.Predicate;

import java.util.EventObject;

/**
 * Event notifying of the completion of an input stream.
 */
public final class StreamCompleteEvent extends EventObject {

    /**
     * Serial version ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Number of bytes in the completed stream
     */
    private final long bytes;

    /**
     * Exception that caused the completion to fail (may be <code>null</code>)
     */
    private final Exception exception;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Creates an event holding information about the completion of an input
     * stream.
     * 
     * @param source
     *            the input stream that created this event
     * @param bytes
     *            number of bytes in the completed stream
     * @param exception
     *            exception that caused the completion to fail
     */
    public StreamCompleteEvent(Object source, long bytes, Exception exception) {
        // EventObject rejects a null source with IllegalArgumentException, so every event needs
        // its originating stream.
        super(source);
        this.bytes = bytes;
        this.exception = exception;
    }

    /**
     * Shorthand for a successful completion: the exception is null, so isError() returns false.
     */
    public StreamCompleteEvent(Object source, long bytes) {
        this(source, bytes, null);
    }

    /**
     * Returns the number of bytes in the completed stream.
     * 
     * @return number of bytes
     */
    public long getBytes() {
        return bytes;
    }

    /**
     * Returns the exception that caused the completion to fail. The return
     * value may be <code>null</code> if the stream was completed successfully.
     * 
     * @return exception, or <code>null</code>
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Success is judged only by the absence of an exception; a zero byte count with no exception
     * still counts as success.
     */
    public boolean isError() {
        return exception != null;
    }

}
