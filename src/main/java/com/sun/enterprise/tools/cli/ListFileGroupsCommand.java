/*
 * Lists group names for a server instance: all groups when no user name is given, or only the
 * groups that one user belongs to. Each name prints on its own line, and a localized message
 * stands in for an empty result. Failures are logged, reported with a localized error and rethrown
 * as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

public class ListFileGroupsCommand extends BaseOtherCommand
{
	/**
	 * Key of the optional option that holds the user whose groups are wanted.
	 */
	private static final String USER_NAME = "name";

	public boolean validateOptions()
		throws CommandValidationException
    {
		return super.validateOptions();
    }

	public void runCommand()
		throws CommandException, CommandValidationException {

		// validate command
		if (!validateOptions()) return;

		try {
			// get the user name if specified.
			String userName = getOptionValue(USER_NAME); 
			
			// get all groups or all groups that the given user belong to.
			ServerInstanceManager sim = getServerInstanceManager();
			AppServerInstance si = sim.getServerInstance(getInstanceOperand(0));
			String[] allGroups = null;
			// A null option value selects the full group list, and any non-null value goes to the
			// per-user lookup instead.
			if (userName == null) {
				allGroups = si.getGroupNames();
			} else {
				allGroups = si.getUserGroupNames(userName);
			}

			// print the group names. 
			if (allGroups.length > 0) {
				for (int ii = 0; ii < allGroups.length; ii++) {
					printMessage(allGroups[ii]);
				}
			} else {
				printMessage(getLocalizedString("NoFileGroup"));
			}
			
			Debug.println(getClass().getName()+" : Command executed");
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListFileGroup"));
			throw new CommandException(e.getLocalizedMessage());
		}
	}
}
