/*
 * Base for identifier stores backed by a single text file. Subclasses name the file and their
 * source code, and this class reads and writes it as UTF-8. read turns non-empty content into a
 * Cuid tagged with getSource; write extracts the value and overwrites the file, creating missing
 * parent folders first. Read and write errors are logged and reported as null or false.
 */
package com.fenvolin.lib.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;

import java.io.BufferedWriter;
import java.io.File;

public abstract class FileCuidStorage implements CuidStorage {
	private static final Logger2 LOG = Cuid.LOG;
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	@Override
	public Cuid read(Context context) {
		Cuid cuid = null;
		File file = getFile(context);
		// A null or missing file, or empty content, gives null, so Cuid.load moves on to the next
		// store.
		if (file != null && file.exists()) {
			String value = readFile(file);
			if (!TextUtils.isEmpty(value)) {
				cuid = Cuid.create(value, getSource());
			}
		}
		return cuid;
	}

	@Override
	public boolean write(Context context, Cuid cuid) {
		File file = getFile(context);
		if (file == null) {
			LOG.error("not found cuid file.");
			return false;
		}
		String value = Cuid.extractValue(cuid);
		return writeFile(file, value);
	}
	
	private static boolean writeFile(File file, String value) {
		boolean result = false;
		if (file == null) {
			return result;
		}
		final File parent = file.getParentFile();
		if (!parent.exists()) {
			// Missing parent folders are created first, so the file can be created inside them.
			parent.mkdirs();
		}
		
		BufferedWriter bw = null;
		try {
			// Passing false opens the file without append, so each write replaces the previous
			// value.
			bw = FileUtils.openWriter(file, false, "utf-8");
			bw.write(value);
			result = true;
		} catch (Exception e) {
			LOG.error("write cuid to file error.", e);
		} finally {
			if (bw != null) {
				IoUtils.close(bw);
			}
		}
		return result;
	}
	
	private static String readFile(File file) {
		String content = null;
		if (file != null && file.exists()) {
			try {
				content = FileUtils.readFile(file.getPath(), "utf-8");
			} catch (Exception e) {
				LOG.error("read cuid from file.", e);
			}
		}
		return content;
	}
	
	protected abstract int getSource();
	
	protected abstract File getFile(Context context);
}
