/*
 * Mutable per-path record for FileLockManager: the held lock, the file and channel it was taken
 * through, and a reference count that FileLockManager reads and changes directly.
 */
package com.qualator.tinker;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

class LockHolder {
	
	final FileLockManager owner;
	
	FileLock lock;

	int refCount;
	
	RandomAccessFile file;
	
	FileChannel channel;
	
	LockHolder(FileLockManager owner, FileLock lock, int refCount, RandomAccessFile file,
            FileChannel channel) {
    	this.owner = owner;
        this.lock = lock;
        this.refCount = refCount;
        this.file = file;
        this.channel = channel;
    }

}
