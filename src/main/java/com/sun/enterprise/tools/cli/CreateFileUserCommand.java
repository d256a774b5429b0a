/*
 * Adds a user with a password and optional groups to a server instance. runCommand validates
 * options, takes the user name from the first operand, obtains the password through
 * getUserPassword and splits the groups option with getOptionsList, then calls addUser on the
 * instance selected by the instance option. When no password option was supplied, getUserPassword
 * prompts for one in interactive mode. It falls back to a plain stream prompt when the CliUtil
 * password reader fails to load, and stores the answer back as the password option. Any failure is
 * logged, reported and rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CliUtil;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

/**
 * This class implements Create New File User command of the Administration
 * Interface.
 */

public class CreateFileUserCommand extends BaseOtherCommand {

    /**
     * Options that are used for Create File User Command.
     */
    private static final String USER_PASSWORD    = "userpassword"; 
    private static final String GROUPS = "groups";

    /**
    * Searches for all the options entered along with the subcommand and
    * validates them.<BR>
    * @return boolean
    * @throws CommandValidationException
    *
    */
    public boolean validateOptions()
        throws CommandValidationException {
        return super.validateOptions();
    }

    /**
    * Runs the subcommand for adding new file user.
    * @throws com.sun.enterprise.tools.cli.framework.CommandException
    * @throws com.sun.enterprise.tools.cli.framework.CommandValidationException
    *
    */
    public void runCommand()
        throws CommandException, CommandValidationException {

        if (!validateOptions())
            return;

        try {
            String userGroups;
            String[] userGroupList;
            String userPassword;

            ServerInstanceManager sim = getServerInstanceManager();
            String userName = ((Operand)getOperands().get(0)).getName();
            userPassword = getUserPassword();
            userGroups= getOptionValue(GROUPS);
            // When no groups option is given, the list is a one-element array holding an empty
            // string rather than an empty array.
            userGroupList = ((userGroups==null) ? new String[] {""} : getOptionsList(userGroups));

            AppServerInstance si = sim.getServerInstance(getInstanceOption());
            si.addUser(userName, userPassword, userGroupList);

            printMessage(getLocalizedString("CreatedFileUser", new Object[] {userName}));

            // The trace is printed inside the try block, so it appears only after the user was
            // added.
            Debug.println(getClass().getName() + " : Command executed");
        } catch(Exception ex) {
            // Password validation failures from getUserPassword also end up here and are rewrapped
            // as a CommandException.
            Debug.printStackTrace(ex);
            printError(getLocalizedString("CannotCreateFileUser"));
            throw new CommandException(ex.getLocalizedMessage());
        }
    }

    /**
     * Gets the User Password.
     */

    private String getUserPassword() throws CommandValidationException {
        String userPassword = getOptionValue(USER_PASSWORD);

        if (userPassword == null) {
            String errorMsg = getLocalizedString("InvalidUserPassword");
            // Without interactive mode there is no way to ask for the password, so a missing
            // option fails at once.
            if (!isInteractive())
                throw new CommandValidationException(errorMsg);

            // count starts at 1 and is incremented after each read, so at most three prompts run.
            // A fourth pass throws. The loop stops as soon as a read returns non-null.
            int count = 1;
            while (userPassword == null) {
                if (count > 3) 
                        throw new CommandValidationException(errorMsg);
                // The error text is shown before every prompt, including the first.
                printMessage(errorMsg);
                try {
                    CliUtil pw = new CliUtil();
                    printPrompt(USER_PASSWORD);
                    userPassword = pw.getPassword();
                } catch (UnsatisfiedLinkError ule) {
                    // An UnsatisfiedLinkError means CliUtil could not load its native support. The
                    // password is then read as a line through PromptStream on standard input and
                    // output.
                    String msg = ule.getLocalizedMessage();
                    if ( msg != null)
                        Debug.println(msg);
                    PromptStream promptStream = new PromptStream(System.in, System.out);
                    userPassword = promptStream.readln(USER_PASSWORD);
                } catch (NoClassDefFoundError ncdfe) {
                    // A missing CliUtil class is handled the same way, by falling back to
                    // PromptStream.
                    String msg = ncdfe.getLocalizedMessage();
                    if ( msg != null)
                        Debug.println(msg);
                    PromptStream promptStream = new PromptStream(System.in, System.out);
                    userPassword = promptStream.readln(USER_PASSWORD);
                }
                ++count;
            }
            // Replacing the option stores the entered password, so later lookups of the user
            // password option return it instead of null.
            removeOption(USER_PASSWORD);
            addOption(new Option(USER_PASSWORD, userPassword));
        }
        return userPassword;
    }
}
