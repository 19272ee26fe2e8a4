/*
 * Strategy that maps a url to the file name its cached copy is stored under.
 */
package com.fenvolin.lib.file.loader;

/**
 * Names the cache file of a url.
 */
public interface FileNameGenerator {

    String generate(String url);
}
