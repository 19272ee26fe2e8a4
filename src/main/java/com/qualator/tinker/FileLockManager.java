/*
 * Singleton that takes an operating-system lock on a file named lock inside a given directory. It
 * keeps the lock, with its open file and channel, in a LockHolder keyed by the lock file's
 * absolute path. tryLock opens, locks and registers the holder; unlock decrements its reference
 * count and releases and closes everything at zero. Both are synchronized on the single instance,
 * and processName, filled in by setProcessName, appears only in log lines.
 */
package com.qualator.tinker;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件操作锁管理
 * 
 */
public class FileLockManager {
		
	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private volatile static FileLockManager instance;
	
	private static String processName;
	
	private Map<String,LockHolder> lockHolders = new ConcurrentHashMap<>();
	
	private FileLockManager() {
	
	}
	
	public static FileLockManager getInstance() {
	  if (instance == null) {
		  synchronized (FileLockManager.class) {
			  if (instance == null) {
				  instance = new FileLockManager();
			  }
		  }
	  }
	  return instance;
	}
	
	/**
	 * Finds this process's name by matching its own pid among the running app processes; if none
	 * match or context is null, processName keeps its previous value.
	 */
	public void setProcessName(Context context) {
		int pid = android.os.Process.myPid();
		if (context != null) {
			ActivityManager activityManager
		            = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			for (ActivityManager.RunningAppProcessInfo appProcess :
		    activityManager.getRunningAppProcesses()) {
		        if (appProcess.pid == pid) {
		        	processName = appProcess.processName;
		        	TinkerLog.log("[init]==>" + "[processName]"
                            + processName);
		        }
		    }
		}
	}

	private int registerLock(String key,FileLock fileLock,RandomAccessFile file,FileChannel channel){
		int count = 0;
		if (lockHolders.containsKey(key)){
			LockHolder lockHolder = lockHolders.get(key);
			count = lockHolder.refCount++;
		}else{
			count = 1;
			lockHolders.put(key, new LockHolder(this,fileLock, count, file, channel));
		}
		return count;
	}
	
	/**
	 * Removes the entry once the count reaches zero or below; an unknown key returns 0.
	 */
	private int decrementRefCount(String key){
		int count = 0;
		if (lockHolders.containsKey(key)){
			LockHolder lockHolder = lockHolders.get(key);
			count = --lockHolder.refCount;
			if (count <= 0) {
				lockHolders.remove(key);
			}
		}
		return count;
	}
	
	/**
	 * With wait true the call blocks until another process releases the file. With wait false, a
	 * file held elsewhere makes the lock null and the call returns false. Any exception, including
	 * an I/O failure while opening, also gives false.
	 */
	public synchronized boolean tryLock(File fileLock,boolean wait){
		if (fileLock == null) {
			return false;
		}
		
		if (!fileLock.exists()) {
			fileLock.mkdirs();
		}
		
		// The child name resolves to a file named lock directly inside the directory.
		File lockFile = new File(fileLock.getAbsolutePath(),"/lock");
		if (!lockFile.exists()) {
			try {
				lockFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileLock fl;
		try {
			if (lockHolders.containsKey(lockFile.getAbsolutePath())){
				LockHolder lockHolder = lockHolders.get(lockFile.getAbsolutePath());
				// A registered holder with a positive count refuses a second tryLock in the same
				// process instead of nesting. It also avoids the OverlappingFileLockException that
				// FileChannel throws when the same JVM already holds the file's lock.
				if (lockHolder.refCount > 0) {
					TinkerLog.log("[processName]"+processName+"[FileLock]" + lockFile.getAbsolutePath() + "get failure,mRefCount is " + lockHolder.refCount);
					return false;
				}
			}
			
			RandomAccessFile file = new RandomAccessFile(lockFile.getAbsolutePath(), "rw");
			
			FileChannel FC = file.getChannel();
			if (FC == null) {
				return false;
			}
			TinkerLog.log("[processName]"+processName+"[FileLock]attempting to lock " + lockFile);
			if (wait){
				//文件锁阻塞,等待
				fl = FC.lock();
			}else{
				fl = FC.tryLock();
			}
			
			if (fl != null && fl.isValid()){
				// The file and channel stay open, owned by the holder until unlock; closing the
				// channel earlier would drop the lock.
				registerLock(lockFile.getAbsolutePath(), fl, file, FC);
				TinkerLog.log("[processName]"+processName+"[FileLock]" + lockFile.getAbsolutePath() + "[get success]");
			}else{
				return false;
			}
		} catch (Exception e) {
			TinkerLog.log("[processName]"+processName+"[FileLock]" + lockFile.getAbsolutePath() + "[get failure]" + e.getMessage());
			return false;
		} 
		return true;
	}
	
	public synchronized void unlock(File fileLock){
		if (fileLock == null) {
			return;
		}
		File lockFile = new File(fileLock.getAbsolutePath(),"/lock");
		if (!lockFile.exists()) {
			return;
		}
		
		if (lockHolders.containsKey(lockFile.getAbsolutePath())){
			LockHolder lockHolder = lockHolders.get(lockFile.getAbsolutePath());
			if (lockHolder == null) {
				return;
			}
			FileLock lock = lockHolder.lock;
			RandomAccessFile randomAccessFile = lockHolder.file;
			FileChannel channel = lockHolder.channel;
			
			try {
				// With the usual count of 1, the decrement gives 0 and the lock, file and channel
				// are all released.
				if (decrementRefCount(lockFile.getAbsolutePath()) <= 0) {
					if (lock != null && lock.isValid()) {
						lock.release();
					}
					if (randomAccessFile != null) {
						randomAccessFile.close();
					}
					if (channel != null) {
						channel.close();
					}
					TinkerLog.log("[processName]"+processName+"[FileLock unlock]" + lockFile.getAbsolutePath() + "[unlock success]");
				}
			} catch (IOException e) {
				TinkerLog.log("[processName]"+processName+"[FileLock unlock]" + lockFile.getAbsolutePath() + "[unlock failure]" + e.getMessage());
			}
			
		}
	}
}
