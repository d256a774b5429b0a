/*
 * Stand-in for the application server's debug printer (see README, stubs/): prints to standard
 * error only when the system property "debug" is true.
 */
package com.sun.enterprise.admin.util;

public class Debug {

    /**
     * Returns true when debug output is asked for.
     */
    private static boolean isOn() {
        return Boolean.getBoolean("debug");
    }

    /**
     * Prints the message on standard error when debug output is on.
     */
    public static void println(String message) {
        if (isOn())
            System.err.println(message);
    }

    /**
     * Prints the stack trace on standard error when debug output is on.
     */
    public static void printStackTrace(Throwable t) {
        if (isOn())
            t.printStackTrace();
    }
}
