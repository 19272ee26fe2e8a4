package com.braravik.brand5.mvp;

/**
 * Presenter of a screen that drives its start itself (the splash calls onStart on its own).
 */
public abstract class MvpPresenter<V> extends AbsPresenter<V> {
}
