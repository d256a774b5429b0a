/*
 * Shared base of the CLI commands. CommandLineParser fills in a command's name, options, operands
 * and texts, then calls initUserInput. validateOptions checks the options against the declaration
 * that CommandFactory reads from the descriptor. Option lookups fall back from the command's own
 * options to the global ones held by the installed GlobalsManager, and user messages go to that
 * manager's output stream.
 */
package com.sun.enterprise.tools.cli.framework;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Base of every command: its name, options and operands, its usage and help text, and the
 * validation of its options against the command descriptor.
 */
public abstract class Command {

    protected String name;
    /**
     * Holds Option objects, and addOption keeps at most one per name. Descriptor defaults are
     * stored here too, marked as default-assigned.
     */
    protected Vector options = new Vector();
    /**
     * Holds Operand objects in command-line order.
     */
    protected Vector operands = new Vector();
    protected String usageStr;
    protected String helpStr;

    /**
     * Stays null until setUserInput is called.
     */
    private IUserInput userInput;

    /**
     * Runs the command.
     */
    public abstract void runCommand() throws CommandException, CommandValidationException;

    /**
     * Sets the user input the command may ask the user through.
     */
    public abstract void initUserInput() throws CommandValidationException;

    /**
     * Checks the options and operands against the descriptor: every option must be one the
     * command accepts, a boolean option must hold true or false and another option a value,
     * the required options must be there and the number of operands must fit.
     */
    public boolean validateOptions() throws CommandValidationException {
        // The name must be one that the descriptor declares.
        ValidCommand validCommand = CommandFactory.getValidCommand(name);
        for (int i = 0; i < options.size(); i++) {
            Option option = (Option) options.get(i);
            ValidOption validOption = validCommand.getValidOption(option.getName());
            if (validOption == null) {
                throw new CommandValidationException(getLocalizedString("InvalidOption",
                        new Object[] { option.getName() }));
            }
            String value = option.getValue();
            // Default-assigned options are checked too, so a boolean option's descriptor default
            // must also be true or false. The comparison ignores case, so TRUE passes.
            if (validOption.isBoolean()) {
                if (value == null ||
                    !(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))) {
                    throw new CommandValidationException(getLocalizedString("InvalidOptionValue")
                            + ": " + option.getName());
                }
            } else if (value == null) {
                throw new CommandValidationException(getLocalizedString("OptionValueRequired",
                        new Object[] { option.getName() }));
            }
        }
        // The checks run in this order: each option, then the required options, then the operand
        // count. The first check that fails decides the message.
        isRequiredOptionsProvided();
        if (!validCommand.isOperandCountValid(operands.size()))
            throw new CommandValidationException(getLocalizedString("InvalidNumberOfOperands"));
        return true;
    }

    /**
     * Throws when a required option is missing; returns true otherwise.
     */
    public boolean isRequiredOptionsProvided() throws CommandValidationException {
        Vector required = CommandFactory.getValidCommand(name).getRequiredOptions();
        for (int i = 0; i < required.size(); i++) {
            ValidOption option = (ValidOption) required.get(i);
            // hasOption also searches the global options, so a required option can be met by one
            // stored in the globals environment. A descriptor default also meets it.
            if (!hasOption(option)) {
                throw new CommandValidationException(getLocalizedString(
                        "RequiredOptionsNotProvided", new Object[] { option.getName() }));
            }
        }
        return true;
    }

    /**
     * Prints the command line as the command holds it: its name, the options the user gave and
     * the operands.
     */
    public void echoCommand() {
        StringBuffer line = new StringBuffer(name);
        for (int i = 0; i < options.size(); i++) {
            Option option = (Option) options.get(i);
            // Defaults are left out, so only what the user typed is echoed. For example, command x
            // with --a=1, operand f and a default b echoes as "x --a=1 f".
            if (!option.isDefaultAssigned())
                line.append(" --").append(option.getName()).append("=").append(option.getValue());
        }
        for (int i = 0; i < operands.size(); i++) {
            line.append(" ").append(((Operand) operands.get(i)).getName());
        }
        printMessage(line.toString());
    }

    /**
     * Returns the option of that name: the command's own, else the global one, else null.
     */
    public Option findOption(String optionName) {
        // The command's own options shadow a global option of the same name.
        for (int i = 0; i < options.size(); i++) {
            Option option = (Option) options.get(i);
            if (option.getName().equals(optionName))
                return option;
        }
        GlobalsManager globals = getGlobalsMgr();
        // When no globals manager is installed, only the command's own options are searched.
        if (globals != null)
            return globals.getOption(optionName);
        return null;
    }

    /**
     * Returns true when the command has the option, its own or a global one.
     */
    public boolean hasOption(ValidOption option) {
        return findOption(option.getName()) != null;
    }

    /**
     * Adds the option, replacing the command's own option of the same name.
     */
    public void addOption(Option option) {
        // Removing first keeps one option per name, so a later --x replaces an earlier one.
        // Because of that rule, removeOption can stop at the first match.
        removeOption(option.getName());
        options.addElement(option);
    }

    /**
     * Removes the command's own option of that name, if there is one.
     */
    public void removeOption(String optionName) {
        for (int i = 0; i < options.size(); i++) {
            if (((Option) options.get(i)).getName().equals(optionName)) {
                options.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Sets the command's name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the command's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the command's options.
     */
    public void setOptions(Vector options) {
        this.options = options;
    }

    /**
     * Sets the command's operands.
     */
    public void setOperands(Vector operands) {
        this.operands = operands;
    }

    /**
     * Returns the command's operands.
     */
    public Vector getOperands() {
        return operands;
    }

    /**
     * Sets the usage text.
     */
    public void setUsageText(String usage) {
        usageStr = usage;
    }

    /**
     * Returns the usage text.
     */
    public String getUsage() {
        return usageStr;
    }

    /**
     * Sets the help text.
     */
    public void setHelpText(String help) {
        helpStr = help;
    }

    /**
     * Returns the help text.
     */
    public String getHelp() {
        return helpStr;
    }

    /**
     * Sets the user input.
     */
    public void setUserInput(IUserInput input) {
        userInput = input;
    }

    /**
     * Returns the user input, or null when none is set.
     */
    public IUserInput getUserInput() {
        return userInput;
    }

    /**
     * Returns the installed globals manager.
     */
    public GlobalsManager getGlobalsMgr() {
        return GlobalsManager.getInstance();
    }

    /**
     * Returns the stream user messages go to.
     */
    public PrintStream getUserOutput() {
        // Reads the streams of the installed GlobalsManager, so one must be installed before any
        // message is printed.
        return GlobalsManager.getInputsAndOutputs().getUserOutput();
    }

    /**
     * Prints a message, or an object's string form, on the user output.
     */
    public void printMessage(Object message) {
        getUserOutput().println(message);
    }

    /**
     * Prints an error message on standard error.
     */
    public void printError(String message) {
        // Errors go directly to standard error, not to the user output redirected through
        // InputsAndOutputs.
        System.err.println(message);
    }

    /**
     * Returns the localized string of the key.
     */
    public String getLocalizedString(String key) {
        return GlobalsManager.getLocalizedString(key);
    }

    /**
     * Returns the localized string of the key with its {n} places filled from the arguments.
     */
    public String getLocalizedString(String key, Object[] args) {
        return GlobalsManager.getLocalizedString(key, args);
    }
}
