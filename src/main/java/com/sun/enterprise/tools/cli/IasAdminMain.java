/*
 * Entry point of the admin CLI. Both main and invokeCLI first install the globals manager and then
 * pass an argument array to runCommand, which turns it into a command through CommandLineParser
 * and runs it. main turns the outcome into an exit status, while invokeCLI lets the exceptions
 * reach its caller. The static command field outlives each run, so main can print usage after a
 * failure and callers can look at the last parsed command.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.tools.cli.framework.Command;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandLineParser;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.GlobalsManager;
import com.sun.enterprise.tools.cli.framework.InputsAndOutputs;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The start of the admin CLI: runs one command from the program's arguments, or one command line
 * for the CommandLineTester.
 */
public class IasAdminMain {

    // the command last parsed
    private static Command command = null;

    /**
     * Runs the command the arguments name. Exits 0 on success; on a validation error prints the
     * message and the command's usage, on a command error its message, and exits 1.
     */
    public static void main(String[] args) {
        IasCommand.initGlobalsManager();
        // Starts at 1, so only a normal return from runCommand gives exit status 0. Every caught
        // exception leaves it at 1.
        int exitCode = 1;
        try {
            runCommand(args);
            exitCode = 0;
        } catch (CommandValidationException cve) {
            System.err.println(cve.getMessage());
            // command is still null when the parsing itself failed. Usage is therefore printed
            // only for validation errors raised after the command was built.
            if (command != null)
                System.err.println(command.getUsage());
        } catch (CommandException ce) {
            System.err.println(ce.getMessage());
        }
        System.exit(exitCode);
    }

    /**
     * Runs one command line, split at blanks, with the given inputs and outputs.
     */
    public static void invokeCLI(String commandLine, InputsAndOutputs io)
        throws CommandException, CommandValidationException {
        IasCommand.initGlobalsManager();
        GlobalsManager.getInstance().setInputsAndOutputs(io);

        // Splits at whitespace with no quoting, so "a 'b c'" gives three tokens and an operand
        // cannot contain a blank.
        StringTokenizer tokenizer = new StringTokenizer(commandLine);
        Vector args = new Vector();
        while (tokenizer.hasMoreTokens()) {
            args.addElement(tokenizer.nextToken());
        }
        runCommand((String[]) args.toArray(new String[0]));
    }

    /**
     * Returns the command last parsed, or null when the last command line named none.
     */
    public static Command getCommand() {
        return command;
    }

    /**
     * Parses the arguments and runs the command.
     */
    private static void runCommand(String[] args)
        throws CommandException, CommandValidationException {
        // Cleared first so that, when parsing throws, getCommand and main see null instead of the
        // previous run's command.
        command = null;
        command = new CommandLineParser(args).getCommand();
        command.runCommand();
    }
}
