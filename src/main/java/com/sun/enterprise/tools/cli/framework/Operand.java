package com.sun.enterprise.tools.cli.framework;

/**
 * An operand of a command line. The parser gives each operand its name, the argument as typed;
 * an operand has a value only when a command is built in code with one.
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
     * Creates an operand with a name and a value.
     */
    public Operand(String name, String value) {
        this.name = name;
        this.value = value;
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
