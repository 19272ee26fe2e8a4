/*
 * Mutable pair of a sequence number and a context key that TaskDispatcher uses to number runs of
 * context_ requests.
 */
package com.fenvolin.lib.analysis.net;

class TaskContext {
    public int sequence;
    public String contextKey;
    
    public TaskContext() {
        sequence = 0;
    }
}
