/*
 * Reads one secret line. It prefers the console's no-echo read and falls back to standard input
 * when no console is attached, for example when input is piped.
 */
package com.sun.enterprise.tools.cli.framework;

import java.io.Console;
import java.io.IOException;

/**
 * Reads a password without echoing it.
 */
public class CliUtil {

    /**
     * Creates the reader.
     */
    public CliUtil() {
    }

    /**
     * Reads one line from the console without echo, or from standard input when there is no
     * console. Returns null at the end of input.
     */
    public String getPassword() {
        Console console = System.console();
        if (console != null) {
            char[] password = console.readPassword();
            if (password == null)
                return null;
            return new String(password);
        }
        // Read byte by byte, so nothing after the line is taken from standard input.
        StringBuffer line = new StringBuffer();
        try {
            int c = System.in.read();
            if (c == -1)
                return null;
            // Carriage returns are dropped, so "ab\r\n" gives "ab". An empty line gives "", and
            // end of input after some bytes returns what was read so far.
            while (c != -1 && c != '\n') {
                if (c != '\r')
                    line.append((char) c);
                c = System.in.read();
            }
        } catch (IOException ioe) {
            return null;
        }
        return line.toString();
    }
}
