/*
 * Does all the building in the constructor. The descriptor lookup gives the class to instantiate,
 * and the loop sorts the arguments into options and operands. Defaults are then added, the command
 * receives its name, operands and texts, and initUserInput is called last. Values are not
 * validated here: unknown options are kept so that validateOptions can reject them.
 */
package com.sun.enterprise.tools.cli.framework;

import java.util.Vector;

/**
 * Turns the arguments of one command line into a command ready to run. The first argument names
 * the command; then come options, as --name value, --name=value or, for a boolean option, --name
 * alone; one-letter names take a single dash. An argument -- ends the options, and every other
 * argument is an operand. Options the command does not give take the descriptor's defaults.
 * Whether the options and operands fit the command is checked when the command validates them.
 */
public class CommandLineParser {

    private Command command;

    /**
     * Parses the arguments; a missing or unknown command name is a validation error.
     */
    public CommandLineParser(String[] args) throws CommandValidationException {
        if (args == null || args.length == 0)
            throw new CommandValidationException(
                    GlobalsManager.getLocalizedString("CommandNotFound"));
        ValidCommand validCommand = CommandFactory.getValidCommand(args[0]);
        if (validCommand == null)
            throw new CommandValidationException(
                    GlobalsManager.getLocalizedString("CommandNotFound") + ": " + args[0]);
        try {
            // The class needs a public no-argument constructor. Any failure to load or create it
            // becomes a validation error carrying the exception's text.
            command = (Command) Class.forName(validCommand.getClassName()).newInstance();
        } catch (Exception e) {
            throw new CommandValidationException(e.toString());
        }

        Vector options = new Vector();
        Vector operands = new Vector();
        // Set before the loop, so addOption writes into the same vector that the default pass
        // below scans.
        command.setOptions(options);
        boolean optionsEnded = false;
        for (int i = 1; i < args.length; i++) {
            String arg = args[i];
            // Example: cmd --x=1 a -- -b gives option x with value 1 and operands a and -b. A lone
            // "-" is also an operand.
            if (optionsEnded || !arg.startsWith("-") || arg.equals("-")) {
                operands.addElement(new Operand(arg));
                continue;
            }
            if (arg.equals("--")) {
                optionsEnded = true;
                continue;
            }
            boolean isLong = arg.startsWith("--");
            String optionName = arg.substring(isLong ? 2 : 1);
            String value = null;
            int equals = optionName.indexOf('=');
            if (equals != -1) {
                value = optionName.substring(equals + 1);
                optionName = optionName.substring(0, equals);
            }
            // An unknown name never takes the next argument as its value. It keeps the name as
            // typed, short or long, with only a value given through =.
            ValidOption validOption = isLong ? validCommand.getValidOption(optionName)
                                             : validCommand.getValidShortOption(optionName);
            if (validOption != null) {
                optionName = validOption.getName();
                if (value == null) {
                    if (validOption.isBoolean())
                        value = "true";
                    else if (i + 1 < args.length)
                        value = args[++i];
                }
            }
            // a later option of the same name replaces an earlier one
            command.addOption(new Option(optionName, value));
        }

        // fill in the defaults of the options not given
        Vector validOptions = validCommand.getValidOptions();
        for (int i = 0; i < validOptions.size(); i++) {
            ValidOption validOption = (ValidOption) validOptions.get(i);
            // Only options missing from the line get a default, and the mark lets echoCommand
            // leave them out.
            if (validOption.getDefaultValue() != null &&
                findOption(options, validOption.getName()) == null) {
                Option option = new Option(validOption.getName(), validOption.getDefaultValue());
                option.setDefaultAssigned(true);
                options.addElement(option);
            }
        }

        command.setName(validCommand.getName());
        command.setOperands(operands);
        command.setUsageText(validCommand.getUsage());
        command.setHelpText(validCommand.getHelp());
        // Called last, once the name, options and operands are all set.
        command.initUserInput();
    }

    /**
     * Returns the command built from the arguments.
     */
    public Command getCommand() {
        return command;
    }

    /**
     * Returns the option of that name in the list, or null.
     */
    private static Option findOption(Vector options, String name) {
        for (int i = 0; i < options.size(); i++) {
            Option option = (Option) options.get(i);
            if (option.getName().equals(name))
                return option;
        }
        return null;
    }
}
