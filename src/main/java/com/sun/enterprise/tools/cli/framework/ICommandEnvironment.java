package com.sun.enterprise.tools.cli.framework;

/**
 * Holds options that outlive one command, such as a password read from a password file.
 */
public interface ICommandEnvironment {

    /**
     * Stores the option, replacing one of the same name.
     */
    void setOption(Option option);

    /**
     * Returns the option of that name, or null.
     */
    Option getOption(String name);

    /**
     * Removes the option of that name, if there is one.
     */
    void removeOption(String name);
}
