/*
 * Names the two orders a load-task queue can follow.
 */
package com.fenvolin.lib.file.loader.util;

/**
 * Order in which queued load tasks run: first in first out, or the newest first.
 */
public enum QueueProcessingType {
    FIFO, LIFO
}
