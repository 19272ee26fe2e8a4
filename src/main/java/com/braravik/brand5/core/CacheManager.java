/*
 * clear only empties the image library's memory caches. clearAll also empties its disk caches and
 * deletes everything inside the app cache folder and the app's own cache folder, keeping the two
 * folders themselves. flush and close do nothing.
 */
package com.braravik.brand5.core;

import com.braravik.brand5.utils.AppUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * The app's caches: images in memory (the image pipeline's) and the files under the cache folders.
 * The pipeline writes its disk cache as it goes and holds nothing open between loads, so flush and
 * close have nothing left to write.
 */
public class CacheManager {

	/** Drops the images kept in memory. */
	public static void clear() {
		// Skipped while the image library is not set up, since the pipeline is only there after
		// that.
		if (Fresco.hasBeenInitialized()) {
			Fresco.getImagePipeline().clearMemoryCaches();
		}
	}

	/** Drops every cached image and file ("清除缓存"). */
	public static void clearAll() {
		if (Fresco.hasBeenInitialized()) {
			Fresco.getImagePipeline().clearCaches();
		}
		deleteContents(AppUtil.getAppContext().getCacheDir());
		// The app's own cache folder can be null, and then only the system cache folder is
		// cleared.
		String dir = AppUtil.getBrand5CacheDir();
		if (dir != null) {
			deleteContents(new File(dir));
		}
	}

	public static void flush() {
	}

	public static void close() {
	}

	private static void deleteContents(File dir) {
		// A null folder, a path that is not a folder and a folder that can't be listed all give
		// null and end the walk there.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are removed first, because a folder can only be deleted once it is
				// empty; a failed delete is ignored and the walk goes on.
				deleteContents(f);
			}
			f.delete();
		}
	}
}
