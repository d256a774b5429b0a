/*
 * Stand-in for the application server's domain error (see README, stubs/).
 */
package com.sun.enterprise.admin.servermgmt;

public class DomainException extends Exception {

    /**
     * Creates the exception with a message that names the domain.
     */
    public DomainException(String message) {
        super(message);
    }
}
