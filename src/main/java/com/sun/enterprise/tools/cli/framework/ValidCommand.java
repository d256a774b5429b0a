/*
 * Holds one command's declaration and answers the lookups made against it: finding an accepted
 * option by its long or one-letter name, collecting the required options, and checking an operand
 * count against the declared bounds. Options stay in the order they were added, and each lookup is
 * a linear scan that returns the first match, so when two options share a name the earlier one
 * wins.
 */
package com.sun.enterprise.tools.cli.framework;

import java.util.Vector;

/**
 * A command as the command descriptor declares it: its name, the class that runs it, the options
 * it accepts, how many operands it takes, its usage text and a line of help.
 */
public class ValidCommand {

    private String name;
    private String className;
    /**
     * Starts empty and grows only through addValidOption; getValidOptions hands out this same
     * Vector, so anything added through it shows up in every later lookup.
     */
    private Vector validOptions = new Vector();
    private int    minOperands;
    private int    maxOperands;
    private String usage;
    private String help;

    /**
     * Creates the command; a maxOperands below zero means no upper limit.
     */
    public ValidCommand(String name, String className, int minOperands, int maxOperands,
                        String usage, String help) {
        this.name = name;
        this.className = className;
        this.minOperands = minOperands;
        this.maxOperands = maxOperands;
        this.usage = usage;
        this.help = help;
    }

    /**
     * Adds an option the command accepts.
     */
    public void addValidOption(ValidOption option) {
        validOptions.addElement(option);
    }

    /**
     * Returns the options the command accepts.
     */
    public Vector getValidOptions() {
        return validOptions;
    }

    /**
     * Returns the accepted option with that long name, or null.
     */
    public ValidOption getValidOption(String optionName) {
        for (int i = 0; i < validOptions.size(); i++) {
            ValidOption option = (ValidOption) validOptions.get(i);
            // The match uses equals on the long name, so it is case-sensitive, and an option built
            // with a null name would throw here.
            if (option.getName().equals(optionName))
                return option;
        }
        return null;
    }

    /**
     * Returns the accepted option with that one-letter name, or null.
     */
    public ValidOption getValidShortOption(String shortName) {
        for (int i = 0; i < validOptions.size(); i++) {
            ValidOption option = (ValidOption) validOptions.get(i);
            // Calls equals on the argument rather than on the stored short name, because an option
            // declared without a one-letter name holds null there; a null argument would throw
            // instead.
            if (shortName.equals(option.getShortName()))
                return option;
        }
        return null;
    }

    /**
     * Returns the options the command cannot run without.
     */
    public Vector getRequiredOptions() {
        Vector required = new Vector();
        for (int i = 0; i < validOptions.size(); i++) {
            ValidOption option = (ValidOption) validOptions.get(i);
            if (option.isRequired())
                required.addElement(option);
        }
        return required;
    }

    /**
     * Returns the command's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the full name of the class that runs the command.
     */
    public String getClassName() {
        return className;
    }

    /**
     * Returns true when the number of operands is one the command takes.
     */
    public boolean isOperandCountValid(int count) {
        // With bounds 1 and 1, the counts 0 and 2 fail and only 1 passes; with minOperands 0 and
        // maxOperands -1, every count from zero up passes.
        return count >= minOperands && (maxOperands < 0 || count <= maxOperands);
    }

    /**
     * Returns the usage text.
     */
    public String getUsage() {
        return usage;
    }

    /**
     * Returns the line of help.
     */
    public String getHelp() {
        return help;
    }
}
