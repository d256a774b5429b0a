/*
 * Signals that a command line does not fit its command. IasAdminMain.main catches it separately
 * from CommandException, so it can also print the command's usage.
 */
package com.sun.enterprise.tools.cli.framework;

/**
 * Thrown when a command line does not fit its command: an unknown option, a missing required
 * option, a wrong number of operands or a bad option value.
 */
public class CommandValidationException extends Exception {

    /**
     * Creates the exception with no message.
     */
    public CommandValidationException() {
        super();
    }

    /**
     * Creates the exception with the message shown to the user.
     */
    public CommandValidationException(String message) {
        super(message);
    }
}
