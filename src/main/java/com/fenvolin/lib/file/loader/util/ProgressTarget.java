/*
 * Callback that lets a copy report its progress and be cancelled partway through.
 */
package com.fenvolin.lib.file.loader.util;

/**
 * Told of the bytes copied so far; returning false stops the copy.
 */
public interface ProgressTarget {

    boolean onProgress(int loadedBytes, int totalBytes);
}
