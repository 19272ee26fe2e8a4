/*
 * Gives the file loader one static logger, created when the class loads, and sends debug messages
 * to it.
 */
package com.fenvolin.lib.file.loader.util;

import com.fenvolin.lib.log.LoggerFactory;

/**
 * The loader's log, the "fileloader" logger of lib.log.
 */
public class Logger2 {

    private static final com.fenvolin.lib.log.Logger2 LOG = LoggerFactory.getLogger("fileloader");

    public static void debug(String message) {
        LOG.debug(message);
    }
}
