/*
 * Marks a command that must not prompt. No method here reads the stream it keeps.
 */
package com.sun.enterprise.tools.cli.framework;

import java.io.InputStream;

/**
 * User input of a command that must not ask the user anything.
 */
public class NoUserInput implements IUserInput {

    private InputStream in;

    /**
     * Creates the input over the given stream, which is never read.
     */
    public NoUserInput(InputStream in) {
        this.in = in;
    }
}
