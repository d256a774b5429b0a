/*
 * Keeps the input stream that an interactive command reads its answers from, set once when the
 * object is built.
 */
package com.sun.enterprise.tools.cli.framework;

import java.io.InputStream;

/**
 * User input of an interactive command: the stream the user answers on.
 */
public class UserInput implements IUserInput {

    private InputStream in;

    /**
     * Creates the input over the given stream.
     */
    public UserInput(InputStream in) {
        this.in = in;
    }
}
