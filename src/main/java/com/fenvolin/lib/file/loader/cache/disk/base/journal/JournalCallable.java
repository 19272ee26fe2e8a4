/*
 * Journal maintenance task run under the journal's lock. It does nothing once the writer is null;
 * otherwise it calls closeWriter and trimToSize, then rebuilds the journal when needed and resets
 * the redundant operation count.
 */
package com.fenvolin.lib.file.loader.cache.disk.base.journal;

import java.io.IOException;
import java.util.concurrent.Callable;

class JournalCallable implements Callable<Void> {

    final DiskJournal journal;

    JournalCallable(DiskJournal journal) {
        this.journal = journal;
    }

    @Override
    public Void call() throws IOException {
        synchronized (journal) {
            if (journal.writer == null) {
                return null;
            }
            journal.closeWriter();
            journal.trimToSize();
            if (journal.needsRebuild()) {
                journal.rebuildJournal();
                journal.redundantOpCount = 0;
            }
        }
        return null;
    }
}
