/*
 * Holds no process globals; its reset method does nothing.
 */
package com.brarerex.singdownloader;

/** The starter module: it has no process globals of its own. */
public class starter {
    public static String _process_globals() throws Exception {
        return "";
    }
}
