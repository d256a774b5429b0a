/*
 * Signals a failure while a command runs. IasAdminMain.main prints its message and exits with
 * status 1, without printing usage.
 */
package com.sun.enterprise.tools.cli.framework;

/**
 * Thrown when a command fails while it runs.
 */
public class CommandException extends Exception {

    /**
     * Creates the exception with no message.
     */
    public CommandException() {
        super();
    }

    /**
     * Creates the exception with the message shown to the user.
     */
    public CommandException(String message) {
        super(message);
    }
}
