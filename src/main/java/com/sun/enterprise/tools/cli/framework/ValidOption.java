/*
 * Holds one declared option; every field is set once in the constructor and afterwards only read
 * through getters. ValidCommand matches options on the long and short names and filters them on
 * the required flag, while the boolean flag and the default value are only stored and returned
 * here.
 */
package com.sun.enterprise.tools.cli.framework;

/**
 * An option that a command accepts, as the command descriptor declares it.
 */
public class ValidOption {

    private String  name;
    /**
     * Null when the option has no one-letter form, which is why ValidCommand.getValidShortOption
     * compares from the argument side.
     */
    private String  shortName;
    private boolean isBoolean;
    private String  defaultValue;
    private boolean required;

    /**
     * Creates the option from its declaration: long name, short name or null, whether it is
     * boolean, its default value or null, and whether it is required.
     */
    public ValidOption(String name, String shortName, boolean isBoolean,
                       String defaultValue, boolean required) {
        this.name = name;
        this.shortName = shortName;
        this.isBoolean = isBoolean;
        this.defaultValue = defaultValue;
        this.required = required;
    }

    /**
     * Returns the long name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the one-letter name, or null.
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Returns true for an option that holds only true or false.
     */
    public boolean isBoolean() {
        return isBoolean;
    }

    /**
     * Returns the default value, or null when there is none.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns true when the command cannot run without the option.
     */
    public boolean isRequired() {
        return required;
    }
}
