/*
 * Manages patch folders under the app's files directory with two slots: one slot, "left" or
 * "right" plus its matching "_opt" folder, is read from while the other is written. The one-line
 * file "active" in the tinker folder records which slot is read; isLeftActive reads it and
 * writeActiveSlot replaces it. A caller runs startUpdate to get empty write folders, then fills
 * them through getWriteFolder and getWriteOptFolder with clean false. Finally it calls
 * finishUpdate, which flips the active slot and empties the former read slot so it becomes the
 * next write target.
 */
package com.qualator.tinker;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TinkerFolders {

  public static File getTinkerFolder(Context context) {
    return context == null ? null : new File(context.getFilesDir(), "tinker");
  }

  public static void cleanAll(Context context) {
    if (context != null) {
      TinkerLog.log("[cleanAll]");
      File tinkerFolder = getTinkerFolder(context); //empties the tinker folder, the folder itself is kept
      deleteRecursively(tinkerFolder);
    }
  }

  /**
   * Returns tinker/temp, creating it if needed; it sits outside both slots, so swaps never clear
   * it, though cleanAll does.
   */
  public static File getTempDexFolder(Context context) {
    if (context == null) {
      return null;
    }
    File dexFile = new File(getTinkerFolder(context), "temp");
    if (!dexFile.exists()) {
      dexFile.mkdirs();
    }
    TinkerLog.log("[getTempDexFileFolder]" + dexFile.getAbsolutePath());
    return dexFile;
  }

  public static void startUpdate(Context context) {
    if (context != null) {
      TinkerLog.log("[startUpdate]");
      getWriteFolder(context, true);
      getWriteOptFolder(context, true);
    }
  }

  public static void finishUpdate(Context context) {
    if (context != null) {
      TinkerLog.log("[finishUpdate]");
      swapFolders(context);
    }
  }

  /**
   * Read folders are not created here, so the returned folder may not exist before the first swap.
   */
  public static File getReadFolder(Context context) {
    if (context == null) {
      return null;
    }
    final boolean leftActive = isLeftActive(context);
    String slot = leftActive ? "left" : "right";
    File dexFile = new File(getTinkerFolder(context), slot);
    TinkerLog.log("[getReadFolder]" + dexFile.getAbsolutePath());
    return dexFile;
  }

  public static File getReadOptFolder(Context context) {
    if (context == null) {
      return null;
    }
    final boolean leftActive = isLeftActive(context);
    String slot = leftActive ? "left_opt" : "right_opt";
    File dexFile = new File(getTinkerFolder(context), slot);
    TinkerLog.log("[getReadOptFolder]" + dexFile.getAbsolutePath());
    return dexFile;
  }

  /**
   * Returns the opt folder opposite the read slot. With clean true it is deleted and recreated
   * empty; otherwise it is only created if missing. Creation failures are logged and the File is
   * returned anyway.
   */
  public static File getWriteOptFolder(Context context, boolean clean) {
    if (context == null) {
      return null;
    }
    final boolean leftActive = isLeftActive(context);
    String slot = leftActive ? "right_opt" : "left_opt";
    File dexFile = new File(getTinkerFolder(context), slot);
    if (clean) {
      if (dexFile.exists()) {
        deleteRecursively(dexFile);
        if (!dexFile.mkdirs()) {
          TinkerLog.log("[Failed to create folder]" + dexFile.getAbsolutePath());
        }
      }
    }
    if (!dexFile.exists()) {
      if (!dexFile.mkdirs()) {
        TinkerLog.log("[Failed to create folder]" + dexFile.getAbsolutePath());
      }
    }
    TinkerLog.log("[getWriteOptFolder]" + dexFile.getAbsolutePath());
    return dexFile;
  }


  /**
   * Follows the same rules as getWriteOptFolder for the plain slot: with left active, this is
   * tinker/right.
   */
  public static File getWriteFolder(Context context, boolean clean) {
    if (context == null) {
      return null;
    }
    final boolean leftActive = isLeftActive(context);
    String slot = leftActive ? "right" : "left";
    File dexFile = new File(getTinkerFolder(context), slot);
    if (clean) {
      if (dexFile.exists()) {
        deleteRecursively(dexFile);
        if (!dexFile.mkdirs()) {
          TinkerLog.log("[Failed to create folder]" + dexFile.getAbsolutePath());
        }
      }
    }
    if (!dexFile.exists()) {
      if (!dexFile.mkdirs()) {
        TinkerLog.log("[Failed to create folder]" + dexFile.getAbsolutePath());
      }
    }
    TinkerLog.log("[getWriteFolder]" + dexFile.getAbsolutePath());
    return dexFile;
  }


  private static void swapFolders(Context context) {
    TinkerLog.log("[swapFolders]");
    boolean leftActive = isLeftActive(context);
    // The slot flips first, so the two getWrite calls below clear the folders that were being read
    // until now. For example, with left active, "right" is written and then left and left_opt are
    // emptied.
    writeActiveSlot(context, !leftActive);

    getWriteFolder(context, true);

    getWriteOptFolder(context, true);

  }


  private static void deleteRecursively(File directory) {
    if (directory.isDirectory()) {
      File[] files = directory.listFiles();
      if (files != null) {
        for (File child : files) {
          deleteRecursively(child);
        }
      }
    }
    // Any path ending in "tinker" is skipped, including the root folder, so recursing from the
    // root removes only what it contains.
    if (directory.getAbsolutePath().endsWith("tinker")) {
      TinkerLog.log("[No need to delete tinker dir]" + directory.getAbsolutePath());
      return;
    }
    if (!directory.delete()) {
      TinkerLog.log("[Failed to delete file]" + directory.getAbsolutePath());
    }
  }


  private static boolean isLeftActive(Context context) {
    File dexActiveFolder = getTinkerFolder(context);
    File activeFile = new File(dexActiveFolder, "active");
    String activeSlot = "left";
    boolean leftActive = true;
    // No file means left, and a failed read leaves activeSlot as "left". Any other first line,
    // including null from an empty file, selects right.
    if (activeFile.exists()) {
      try {
        BufferedReader reader = new BufferedReader(new FileReader(activeFile));
        try {
          activeSlot = reader.readLine();
        } finally {
          reader.close();
        }
      } catch (IOException ignore) {
      }
      leftActive = "left".equals(activeSlot);
    }
    return leftActive;

  }

  private static void writeActiveSlot(Context context, boolean left) {
    File dexActiveFolder = getTinkerFolder(context);
    File activeFile = new File(dexActiveFolder, "active");

    // When neither the file nor the tinker folder exists, only the folder is created and nothing
    // is written, so the slot still reads as left afterwards.
    if (activeFile.exists()) {
      if (!activeFile.delete()) {
        TinkerLog.log("[Failed to delete file]" + activeFile.getAbsolutePath());
      }
    } else if (!dexActiveFolder.exists()) {
      if (!dexActiveFolder.mkdirs()) {
        TinkerLog.log("[Failed to create directory]" + dexActiveFolder.getAbsolutePath());
      }
      return;
    }
    try {
      // Written without a line break; isLeftActive reads the word back as the first line.
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(activeFile), "UTF-8"));
      try {
        writer.write(left ? "left" : "right");
      } finally {
        writer.close();
      }
    } catch (IOException ignore) {
    }
  }


}
