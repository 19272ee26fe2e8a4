package com.fenvolin.lib.im;

public interface MessageListener {
    public void onContactChanged();
    public void onDataChanged();
}
