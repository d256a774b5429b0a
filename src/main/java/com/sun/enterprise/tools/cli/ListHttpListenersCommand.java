/*
 * Lists the HTTP listeners of a server instance by walking from the instance to its HTTP service
 * bean and then to that bean's listener iterator. Each listener object is handed to printMessage
 * as it is, and a localized message replaces the list when the iterator is empty. Any exception
 * along that chain, including a failed cast, is logged, reported with a localized error and
 * rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.HttpListener;
import com.sun.enterprise.admin.servermodel.beans.HttpServiceComponentBean;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

/**  
* List HTTP transports/listeners.
*/
public class ListHttpListenersCommand extends BaseOtherCommand
{
	/**
	* Validate command line options.
	*/
	public boolean validateOptions()
		throws CommandValidationException
	{
		return super.validateOptions();
	}
	
	/**
	* Executes command.
	* @exception	com.sun.enterprise.tools.cli.framework.CommandException
	* @exception	com.sun.enterprise.tools.cli.framework.CommandValidationException
	*/
	public void runCommand()
		throws CommandException, CommandValidationException
	{
		// validate command
		if (!validateOptions()) return;

		try {
			ServerInstanceManager	sim = getServerInstanceManager();
			AppServerInstance		si = sim.getServerInstance(getInstanceOperand(0));
			HttpServiceComponentBean	httpService = si.getHttpService();
			ServerModelIterator iter = httpService.getHttpListeners();
			// Checking hasNext once before looping is what lets the empty case print the 'none'
			// message instead of nothing.
			if (iter.hasNext()) {
				while (iter.hasNext()) {
					HttpListener listener = (HttpListener)(iter.next());
					printMessage(listener);
				}
			} else {
				printMessage(getLocalizedString("NoHttpListeners"));
			}
			Debug.println(getClass().getName()+" : Command executed");
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListHttpListeners"));
			throw new CommandException(e.getLocalizedMessage());
		}
	}
	
}
