/*
 * Keeps global options in a Hashtable keyed by option name, so storing an option replaces an
 * earlier one of that name. A null name throws NullPointerException, because Hashtable refuses
 * null keys.
 */
package com.sun.enterprise.tools.cli.framework;

import java.util.Hashtable;

/**
 * An environment of options kept by name.
 */
public class CommandEnvironment implements ICommandEnvironment {

    private Hashtable options = new Hashtable();

    /**
     * Stores the option, replacing one of the same name.
     */
    public void setOption(Option option) {
        options.put(option.getName(), option);
    }

    /**
     * Returns the option of that name, or null.
     */
    public Option getOption(String name) {
        return (Option) options.get(name);
    }

    /**
     * Removes the option of that name, if there is one.
     */
    public void removeOption(String name) {
        options.remove(name);
    }
}
