/*
 * Injects patch files into a PathClassLoader that keeps its search path as one string plus four
 * arrays indexed alike. One pass fills entry i of every array from the same file and appends that
 * file to the path, then each array is merged into the field of the same name.
 */
package com.qualator.tinker;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Android 1.6 - 3.2 dex 注入: PathClassLoader keeps its path and the parallel arrays mPaths, mFiles,
 * mZips and mDexs itself.
 */
final class DexInstallerApi4 {

    /**
     * Appends each file to the loader's path and its four arrays (before the old entries when
     * isResPatch is set), loading its dex into a file beside it.
     */
    static void injectDexElements(ClassLoader classLoader, List<File> files, boolean isResPatch)
            throws IllegalAccessException, NoSuchFieldException, IOException {
        int size = files.size();
        Field pathField = PatchLoader.findField(classLoader, "path");
        StringBuilder path = new StringBuilder((String) pathField.get(classLoader));
        String[] paths = new String[size];
        File[] dexFiles = new File[size];
        ZipFile[] zips = new ZipFile[size];
        DexFile[] dexs = new DexFile[size];
        for (int i = 0; i < size; i++) {
            File file = files.get(i);
            String filePath = file.getAbsolutePath();
            // E.g. a path "/a.apk" and one file "/p.apk" give "/a.apk:/p.apk", where ':' is the
            // separator.
            path.append(File.pathSeparatorChar).append(filePath);
            paths[i] = filePath;
            dexFiles[i] = file;
            zips[i] = new ZipFile(file);
            // Each dex is optimized into its source path plus ".dex"; an IOException here leaves
            // every loader field unchanged, since they are set only after the loop.
            dexs[i] = DexFile.loadDex(filePath, filePath + ".dex", 0);
        }
        pathField.set(classLoader, path.toString());
        PatchLoader.injectArray(classLoader, "mPaths", paths, isResPatch);
        PatchLoader.injectArray(classLoader, "mFiles", dexFiles, isResPatch);
        PatchLoader.injectArray(classLoader, "mZips", zips, isResPatch);
        PatchLoader.injectArray(classLoader, "mDexs", dexs, isResPatch);
    }
}
