/*
 * Holds the state that all commands of one run share, in a single static instance: its
 * InputsAndOutputs and its option environment, each replaceable through a setter. The static
 * getLocalizedString methods look keys up in the LocalStrings resource bundle and fill in
 * arguments with MessageFormat.
 */
package com.sun.enterprise.tools.cli.framework;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The state shared by all commands of one run: the user's outputs, the options that outlive one
 * command, and the localized strings. The program installs one instance with setInstance.
 */
public abstract class GlobalsManager {

    private static final String STRINGS = "com.sun.enterprise.tools.cli.LocalStrings";

    /**
     * Every command shares this instance. getInputsAndOutputs reads it directly, so it must be set
     * before that call.
     */
    private static GlobalsManager instance = null;

    private InputsAndOutputs inputsAndOutputs = new InputsAndOutputs();
    /**
     * setGlobalsEnv replaces this environment, and options stored in the old one do not carry
     * over.
     */
    private ICommandEnvironment env = new CommandEnvironment();

    /**
     * Installs the shared instance.
     */
    public static void setInstance(GlobalsManager globalsManager) {
        instance = globalsManager;
    }

    /**
     * Returns the shared instance, or null before one is installed.
     */
    public static GlobalsManager getInstance() {
        return instance;
    }

    /**
     * Returns the inputs and outputs of the shared instance.
     */
    public static InputsAndOutputs getInputsAndOutputs() {
        return instance.inputsAndOutputs;
    }

    /**
     * Sets the inputs and outputs the commands use.
     */
    public void setInputsAndOutputs(InputsAndOutputs io) {
        inputsAndOutputs = io;
    }

    /**
     * Sets the environment that holds the global options.
     */
    public void setGlobalsEnv(ICommandEnvironment env) {
        this.env = env;
    }

    /**
     * Returns the environment set by setGlobalsEnv.
     */
    public ICommandEnvironment getLocalEnv() {
        return env;
    }

    /**
     * Stores a global option.
     */
    public void setOption(Option option) {
        env.setOption(option);
    }

    /**
     * Returns the global option of that name, or null.
     */
    public Option getOption(String name) {
        return env.getOption(name);
    }

    /**
     * Returns the localized string of the key, or the key itself when there is none.
     */
    public static String getLocalizedString(String key) {
        try {
            // A missing bundle and a missing key both throw MissingResourceException, so in either
            // case the key itself comes back, for example "CommandNotFound".
            return ResourceBundle.getBundle(STRINGS).getString(key);
        } catch (MissingResourceException mre) {
            return key;
        }
    }

    /**
     * Returns the localized string of the key with its {n} places filled from the arguments.
     */
    public static String getLocalizedString(String key, Object[] args) {
        // MessageFormat treats single quotes as quoting, so a literal apostrophe in a localized
        // pattern must be written twice.
        return MessageFormat.format(getLocalizedString(key), args);
    }
}
