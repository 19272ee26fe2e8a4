/*
 * Runnable that hands a load result to a ListenerWrapper for processing and delivery on whichever
 * executor runs it.
 */
package com.fenvolin.lib.file.loader;

class DeliverTask implements Runnable {

    final FileLoader loader;

    private ListenerWrapper listener;
    private LoadResult result;

    public DeliverTask(FileLoader loader, ListenerWrapper listener, LoadResult result) {
        this.loader = loader;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.processAndDeliver(result);
        // Clearing the references after the run lets the wrapper and result be collected even if
        // the executor still holds the task.
        this.listener = null;
        this.result = null;
    }

}
