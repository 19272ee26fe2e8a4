/*
 * Adds patch dex files to a class loader through the loader's DexPathList, read by reflection:
 * makeDexElements builds elements for the files, and PatchLoader.injectArray merges them into
 * dexElements. Load errors that makeDexElements collects instead of throwing are logged and put in
 * front of the loader's dexElementsSuppressedExceptions.
 */
package com.qualator.tinker;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Android 4.4 - 5.1 dex element 注入: DexPathList.makeDexElements(ArrayList, File, ArrayList)
 */
final class DexInstallerApi19 {

    /**
     * Like V23DexInstaller, with the makeDexElements signature of these versions. Dex files that
     * fail to load are added to the loader's dexElementsSuppressedExceptions.
     */
    static void injectDexElements(ClassLoader classLoader, List<File> files, File optimizedDirectory,
                                  boolean isResPatch) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Field pathListField = PatchLoader.findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
        Method makeDexElements = PatchLoader.findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
        // The files are copied into an ArrayList because the reflected signature takes ArrayList,
        // whatever List type was passed.
        Object[] dexElements = (Object[]) makeDexElements.invoke(dexPathList, new ArrayList<File>(files), optimizedDirectory, suppressedExceptions);
        PatchLoader.injectArray(dexPathList, "dexElements", dexElements, isResPatch);

        if (suppressedExceptions.size() > 0) {
            for (IOException e : suppressedExceptions) {
                TinkerLog.logThrowable("V19 installDex error", e);
            }
            Field suppressedExceptionsField = PatchLoader.findField(classLoader, "dexElementsSuppressedExceptions");
            IOException[] old = (IOException[]) suppressedExceptionsField.get(classLoader);
            // New errors come first, then the existing ones: 2 new and 3 old give 5 entries, with
            // the old at indexes 2 to 4; a null old array counts as empty.
            IOException[] combined = new IOException[suppressedExceptions.size() + (old == null ? 0 : old.length)];
            suppressedExceptions.toArray(combined);
            if (old != null) {
                System.arraycopy(old, 0, combined, suppressedExceptions.size(), old.length);
            }
            suppressedExceptionsField.set(classLoader, combined);
        }
    }
}
