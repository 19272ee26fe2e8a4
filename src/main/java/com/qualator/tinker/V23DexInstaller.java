/*
 * Performs the same injection as DexElementInjector, but through DexPathList's makePathElements,
 * which takes a List of files and collects IOExceptions in a list instead of throwing. After the
 * new elements go to PatchLoader.injectArray, each collected exception is logged. The collected
 * exceptions are then placed ahead of any already stored in the class loader's
 * dexElementsSuppressedExceptions field.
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
 * Android 6.0 dex element 注入
 */
final class V23DexInstaller {

    static void injectDexElements(ClassLoader classLoader, List<File> files, File optimizedDirectory,
                                  boolean isResPatch) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Field pathListField = PatchLoader.findField(classLoader, "pathList");
        Object dexPathList = pathListField.get(classLoader);
        ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
        Object[] dexElements = invokeMakePathElements(dexPathList, files, optimizedDirectory, suppressedExceptions);//DexPathList类中的方法,返回的dexElements[]
        PatchLoader.injectArray(dexPathList, "dexElements", dexElements,isResPatch);

        // With no collected exceptions the suppressed-exceptions field is left untouched.
        if (suppressedExceptions.size() > 0) {
            for (IOException e : suppressedExceptions) {
                TinkerLog.logThrowable("V23 installDex error", e);
            }
            Field suppressedExceptionsField = PatchLoader.findField(classLoader, "dexElementsSuppressedExceptions");
            IOException[] dexElementsSuppressedExceptions = (IOException[])suppressedExceptionsField.get(classLoader);

            // A null field simply receives the new exceptions as its array.
            if (dexElementsSuppressedExceptions == null) {
                dexElementsSuppressedExceptions = suppressedExceptions.toArray(
                        new IOException[suppressedExceptions.size()]);
            } else {
                // For example, 2 new and 3 existing exceptions give length 5, with the new ones at
                // indexes 0 to 1 and the existing ones at 2 to 4.
                IOException[] combined = new IOException[suppressedExceptions.size() +dexElementsSuppressedExceptions.length];
                // toArray into a larger array also sets the slot just after the list's elements to
                // null; the following arraycopy overwrites it.
                suppressedExceptions.toArray(combined);
                System.arraycopy(dexElementsSuppressedExceptions, 0, combined,suppressedExceptions.size(),dexElementsSuppressedExceptions.length);
                dexElementsSuppressedExceptions = combined;
            }
            // Writes the merged array back, since reassigning the local variable alone does not
            // change the field.
            suppressedExceptionsField.set(classLoader, dexElementsSuppressedExceptions);
        }
    }

    private static Object[] invokeMakePathElements(Object dexPathList, List<File> files, File optimizedDirectory,
                                                   List<IOException> suppressedExceptions) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method makeDexElements = PatchLoader.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
        return (Object[])makeDexElements.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
    }
}
