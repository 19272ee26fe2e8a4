/*
 * Main-thread handler that unpacks the Object[] messages built by ListenerWrapper and calls the
 * matching delivery method. Code 1 sends completion to the listener, 2 sends the processed result
 * to the callback, and 3 sends a processing error to the callback. Any other code is ignored.
 */
package com.fenvolin.lib.file.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadHandler<T, O> extends Handler {

    final FileLoader loader;

    public LoadHandler(FileLoader loader) {
        // Uses the main looper whichever thread constructs the handler.
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Object[] args = (Object[]) msg.obj;
                ((ListenerWrapper<T, O>) args[0]).deliverCompleted((LoadResult) args[1]);
            }
                break;
            case 2: {
                Object[] args = (Object[]) msg.obj;
                ((ListenerWrapper<T, O>) args[0]).deliverResult((LoadResult) args[1], (T) args[2]);
            }
                break;
            case 3: {
                Object[] args = (Object[]) msg.obj;
                ((ListenerWrapper<T, O>) args[0]).deliverError((LoadResult) args[1], (LoadError) args[2]);
            }
                break;
        }
    }

}
