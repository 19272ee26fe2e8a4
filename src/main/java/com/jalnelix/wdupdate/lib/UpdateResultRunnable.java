/*
 * Delivers a status and UpdateResponse to the manager's callback once dispatchUpdateResult posts
 * it to the main thread; callback is read when the runnable runs, not when it is built.
 */
package com.jalnelix.wdupdate.lib;

/**
 * 更新检测结果回调
 */
class UpdateResultRunnable implements Runnable {
    final UpdateManager manager;
    final int resultCode;
    final UpdateResponse response;

    UpdateResultRunnable(UpdateManager manager, int resultCode, UpdateResponse response) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        manager.callback.onResponse(resultCode, response);
    }
}
