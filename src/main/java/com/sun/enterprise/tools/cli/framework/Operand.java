/*
 * Wraps one operand argument exactly as typed. No constructor or setter assigns value, so getValue
 * always returns null, and echoCommand prints the name.
 */
package com.sun.enterprise.tools.cli.framework;

/**
 * An operand of a command line: the argument as typed is its name. The parser gives operands no
 * value.
 */
public class Operand {

    private String name;
    private String value;

    /**
     * Creates an operand from one argument.
     */
    public Operand(String name) {
        this.name = name;
    }

    /**
     * Returns the argument as typed.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the operand's value, or null when it has none.
     */
    public String getValue() {
        return value;
    }
}
