/*
 * Turns a blocking deque into a stack for callers that use the one-argument offer; add, put and
 * the timed offer still append at the tail.
 */
package com.fenvolin.lib.file.loader.util.deque;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A task queue that hands out the newest task first: offer puts it at the head.
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    @Override
    public boolean offer(T e) {
        return super.offerFirst(e);
    }
}
