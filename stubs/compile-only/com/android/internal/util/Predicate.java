/*
 * Compile-only stand-in for the platform's hidden com.android.internal.util.Predicate, which
 * android-all 35 no longer carries. The project's files name it only in guards that never run
 * (if (Boolean.FALSE) ...), so javac sees this through -sourcepath and writes no class for it:
 * it never reaches the runtime class path.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
