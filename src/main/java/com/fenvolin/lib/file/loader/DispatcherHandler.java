/*
 * Routes dispatcher messages to the RequestDispatcher on the looper it is built with, which
 * RequestDispatcher sets to the main looper. Each message code picks one owner method and casts
 * msg.obj to that method's argument type, so a sender must pair each code with the matching
 * object. Unknown codes are ignored.
 */
package com.fenvolin.lib.file.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DispatcherHandler extends Handler {

    public static final int WHAT_LOAD = 1;
    public static final int WHAT_DETACH = 2;
    public static final int WHAT_RESULT = 3;
    public static final int WHAT_FAILURE = 4;
    public static final int WHAT_CANCEL = 5;

    final RequestDispatcher owner;

    public DispatcherHandler(RequestDispatcher owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_LOAD :
                owner.enqueue((LoadRequest2) msg.obj);
                break;

            case WHAT_DETACH:
                owner.detachRequest((LoadRequest2) msg.obj);
                break;

            case WHAT_RESULT :
                owner.notifySuccess((LoadResult) msg.obj);
                break;

            case WHAT_FAILURE :
                owner.notifyFailure((LoadError) msg.obj);
                break;

            case WHAT_CANCEL:
                owner.cancelIfUnused((String) msg.obj);
                break;
        }
    }
}
