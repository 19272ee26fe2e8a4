package com.fenvolin.lib.im;

import java.util.List;

public interface LoadCallback {
    public void onLoadComplete();
    public void onMessagesLoaded(List<IMMessage> list);
}
