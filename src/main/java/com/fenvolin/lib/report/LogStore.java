/*
 * Persistent log buffer: insert one entry, load at most a limit, delete a batch.
 */
package com.fenvolin.lib.report;

import java.util.List;

/**
 * 文件描述：日志存储
 *
 */
interface LogStore<T> {
    public void insert(T log);
    public void delete(List<T> deleted);
    public List<T> load(int limit);
}
