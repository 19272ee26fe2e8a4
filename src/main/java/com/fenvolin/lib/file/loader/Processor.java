/*
 * Turns a load result plus a caller-supplied argument into a value of type T.
 */
package com.fenvolin.lib.file.loader;

public interface Processor<T, O> {

    public T process(LoadResult result, O obj);
}
