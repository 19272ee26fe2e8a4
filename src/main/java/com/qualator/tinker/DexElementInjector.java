/*
 * Builds dex elements for the given files by reflectively calling makeDexElements on the class
 * loader's pathList object. It then hands them, with the isResPatch flag, to
 * PatchLoader.injectArray for the pathList's dexElements field.
 */
package com.qualator.tinker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * dex element 注入
 */
final class DexElementInjector {

    static void injectDexElements(ClassLoader classLoader, List<File> files, File optimizedDirectory, boolean isResPatch)throws IllegalAccessException, NoSuchFieldException,NoSuchMethodException, InvocationTargetException {
        Field pathListField = PatchLoader.findField(classLoader, "pathList");
        Object pathList = pathListField.get(classLoader);//DexPathList
        // Copied into an ArrayList because the method is looked up with an ArrayList parameter
        // type and invoked with this argument.
        Object[] dexElements = invokeMakeDexElements(pathList, new ArrayList<File>(files), optimizedDirectory);//DexPathList类中的方法,返回dexElements[]
        PatchLoader.injectArray(pathList, "dexElements", dexElements, isResPatch);
    }

    private static Object[] invokeMakeDexElements(Object pathList, ArrayList<File> files, File optimizedDirectory) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method makeDexElements = PatchLoader.findMethod(pathList, "makeDexElements", ArrayList.class, File.class);
        return (Object[])makeDexElements.invoke(pathList, files, optimizedDirectory);
    }
}
