/*
 * Prints every user name known to the server instance named by the first operand, one per line, or
 * a localized message when there are none. Validation is entirely the base command's. Any
 * exception is logged, reported with a localized error and rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

public class ListFileUsersCommand extends BaseOtherCommand
{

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
			// list all users
			ServerInstanceManager sim = getServerInstanceManager();
			AppServerInstance si = sim.getServerInstance(getInstanceOperand(0));
			String[] allUsers= si.getUserNames();
			
			// print the users names. 
			if (allUsers.length > 0) {
				for (int ii = 0; ii < allUsers.length; ii++) {
					printMessage(allUsers[ii]);
				}
			} else {
				printMessage(getLocalizedString("NoFileUser"));
			}
			// Placed inside the try, so it is logged only after the names have printed without
			// error.
			Debug.println(this.getClass().getName()+" : Command executed");
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListFileUser"));
			throw new CommandException(e.getLocalizedMessage());
		}
	}
}
