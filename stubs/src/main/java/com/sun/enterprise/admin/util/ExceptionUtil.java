/*
 * Stand-in for the application server's exception helper (see README, stubs/).
 */
package com.sun.enterprise.admin.util;

public class ExceptionUtil {

    /**
     * Marks an exception that is deliberately not acted on; it shows only in debug output.
     */
    public static void ignoreException(Throwable t) {
        Debug.printStackTrace(t);
    }
}
