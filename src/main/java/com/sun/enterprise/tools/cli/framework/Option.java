/*
 * Holds one option's long name and value, plus a flag that tells a descriptor default from a value
 * the user typed. The parser builds options with a value, but that value is null when a
 * non-boolean option had nothing after it.
 */
package com.sun.enterprise.tools.cli.framework;

/**
 * An option of a command line: its long name and its value. An option that the user did not give
 * but that the descriptor fills with its default is marked as default-assigned.
 */
public class Option {

    private String  name;
    private String  value;
    /**
     * Starts false. CommandLineParser sets it only for the defaults it fills in, and
     * Command.echoCommand leaves options with this flag out of the echo.
     */
    private boolean defaultAssigned = false;

    /**
     * Creates an option with no value.
     */
    public Option(String name) {
        this.name = name;
    }

    /**
     * Creates an option holding the given value.
     */
    public Option(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the long name of the option.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the value of the option, or null when it has none.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the option.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns true when the value came from the descriptor's default, not from the user.
     */
    public boolean isDefaultAssigned() {
        return defaultAssigned;
    }

    /**
     * Marks whether the value came from the descriptor's default.
     */
    public void setDefaultAssigned(boolean defaultAssigned) {
        this.defaultAssigned = defaultAssigned;
    }
}
