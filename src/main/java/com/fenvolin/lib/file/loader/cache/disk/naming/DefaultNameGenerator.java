/*
 * Equal urls always map to the same name; the name can start with a minus sign, since hashCode can
 * be negative.
 */
package com.fenvolin.lib.file.loader.cache.disk.naming;

import com.fenvolin.lib.file.loader.FileNameGenerator;

/**
 * Names a cache file by the url's hash code.
 */
public class DefaultNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }
}
