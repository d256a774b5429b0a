/*
 * Prints the JNDI names of the connector resources on the server instance named by the first
 * operand, one per line. Validation is left wholly to the base resource command. Any failure is
 * logged, reported with a localized error and rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

public class ListConnectorResourcesCommand extends BaseResourceCommand
{
	public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }
	
	public void runCommand()
		throws CommandException, CommandValidationException
	{
		// declare local variables.
		AppServerInstance	si = null;
		String[]		jndiNames = null;
		
		// validate command
		if (!validateOptions()) return;

		try {
			ServerInstanceManager	sim = getServerInstanceManager();
				si = sim.getServerInstance(getInstanceOperand(0));
				
				// list the connector resources.
				jndiNames = si.listConnectorResources();
				// Names print in the order returned, and an empty array produces no output at all.
				for (int i=0; i<jndiNames.length; i++)
					printMessage(jndiNames[i]);

			} catch (Exception e) {
				Debug.printStackTrace(e);
				printError(getLocalizedString("CannotListConnectorResources"));
				throw new CommandException(e.getLocalizedMessage());
			}
	}
}
