/*
 * Small file helpers. readFile returns a whole text file as one string in a given charset.
 * openWriter wraps a file in a buffered, charset-aware writer that the caller must close.
 * createFile makes the parent directories and an empty file on demand.
 */
package com.fenvolin.lib.device;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class FileUtils {
	private static final Logger2 logger = AppUtils.getLogger();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static String readFile(String path, String charset) {
		File file = new File(path);
		String content = null;
		StringBuilder tmp = new StringBuilder("");
		if (file != null) {
			if (file.isFile()) {
				InputStreamReader reader = null;
				BufferedReader bufferedReader = null;
				try {
					reader = new InputStreamReader(new FileInputStream(file),
							charset);
					bufferedReader = new BufferedReader(reader);
					String line = null;
					while ((line = bufferedReader.readLine()) != null) {
						// A separator is added only once the buffer is non-empty. Lines therefore
						// come back joined by "\r\n" with no trailing break, and leading empty
						// lines vanish: lines "", "", "a" yield "a".
						if(!tmp.toString().equals("")) {
							tmp.append("\r\n");
						}
						tmp.append(line);
					}
					bufferedReader.close();
					content = tmp.toString();
				} catch (IOException e) {
					logger.error("read file error", e);
				} finally {
					try {
						if(bufferedReader != null) {
							bufferedReader.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
		// The result is null when the path is not a regular file or reading fails; an empty file
		// gives "".
		return content;
	}
	
	public static BufferedWriter openWriter(File file, boolean append, String charsetName) throws FileNotFoundException,UnsupportedEncodingException{
        OutputStream stream = new FileOutputStream(file, append);
        OutputStreamWriter writer = new OutputStreamWriter(stream, charsetName);
        return new BufferedWriter(writer);
    }
	
	public static File createFile(String directoryName, String fileName) {
		File dirFile = null;
		// The result is null unless both names are non-empty. An existing file is returned as is,
		// and any exception turns the result into null.
		if (!TextUtils.isEmpty(directoryName) && !TextUtils.isEmpty(fileName)) {
			try {
				File parentDirFile = new File(directoryName);
				if(!parentDirFile.exists()){
					parentDirFile.mkdirs();
				}
				dirFile = new File(directoryName, fileName);
				if (!dirFile.exists()) {
					dirFile.createNewFile();
				}
			} catch (Exception e) {
				dirFile = null;
			}
		}
		return dirFile;
	}

}
