/*
 * Lists the JDBC connection pools of the server instance named by the first operand. The
 * instance's pool iterator is drained, with each pool object passed to printMessage, and a
 * localized message is printed instead when it holds none. Any exception is logged, reported with
 * a localized error and rethrown as a CommandException, and the debug line at the end runs only on
 * success.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JDBCConnectionPool;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

public class ListJDBCConnectionPoolsCommand extends BaseResourceCommand
{
	public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }
	
	public void runCommand()
		throws CommandException, CommandValidationException
	{
		// validate command
		if (!validateOptions()) return;
		
		try {
			ServerInstanceManager	sim = getServerInstanceManager();
			AppServerInstance		si = sim.getServerInstance(getInstanceOperand(0));
			ServerModelIterator iter = si.getJDBCConnectionPools();
			if (iter.hasNext()) {
				while (iter.hasNext()) {
					// An element that is not a pool would fail this cast and end up in the catch
					// below.
					JDBCConnectionPool connectionPool = (JDBCConnectionPool)(iter.next());
					printMessage(connectionPool);
				}
			} else {
				printMessage(getLocalizedString("NoJDBCConnectionPools"));
			}
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListJDBCConnectionPools"));
			throw new CommandException(e.getLocalizedMessage());
		}
		Debug.println(getClass().getName()+" : Command executed");
	}

}
