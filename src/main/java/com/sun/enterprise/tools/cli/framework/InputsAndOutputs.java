/*
 * Holds the stream that commands print user messages to, standard output by default.
 */
package com.sun.enterprise.tools.cli.framework;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Where the commands write what the user reads: standard output unless redirected.
 */
public class InputsAndOutputs {

    private PrintStream userOutput = System.out;

    /**
     * Returns the stream that user messages are printed to.
     */
    public PrintStream getUserOutput() {
        return userOutput;
    }

    /**
     * Sends user messages to the given stream from now on.
     */
    public void setUserOutput(OutputStream out) {
        // A PrintStream is used as given. Any other stream is wrapped with automatic flushing, so
        // each println reaches it at once.
        if (out instanceof PrintStream) {
            userOutput = (PrintStream) out;
        } else {
            userOutput = new PrintStream(out, true);
        }
    }
}
