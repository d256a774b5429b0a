/*
 * Prints the names of the connector connection pools configured on the server instance named by
 * the first operand, one per line, after the base resource-command validation. Any exception is
 * logged through Debug, reported with a localized error and rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

public class ListConnectorConnectionPoolsCommand extends BaseResourceCommand
{
	public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }
	
	public void runCommand()
		throws CommandException, CommandValidationException
	{
		// declare local variables.
		AppServerInstance	si = null;
		String[]		names = null;
		
		// validate command
		if (!validateOptions()) return;
		
		try {
			ServerInstanceManager	sim = getServerInstanceManager();
			si = sim.getServerInstance(getInstanceOperand(0));
				
			// list the connector connection pools.
			names = si.listConnectorConnectionPools();
			// An empty array prints nothing at all; there is no 'none found' message here.
			for (int i=0; i<names.length; i++)
				printMessage(names[i]);

		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListConnectionPools"));
			throw new CommandException(e.getLocalizedMessage());
		}
	}
}
