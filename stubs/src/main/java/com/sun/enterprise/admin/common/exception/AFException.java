/*
 * Stand-in for the application server's admin exception (see README, stubs/): the checked error
 * of the server-model calls.
 */
package com.sun.enterprise.admin.common.exception;

public class AFException extends Exception {

    /**
     * Creates the exception with a message that names what failed.
     */
    public AFException(String message) {
        super(message);
    }
}
