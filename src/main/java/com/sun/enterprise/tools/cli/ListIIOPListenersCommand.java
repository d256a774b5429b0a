/*
 * Lists the IIOP listeners of a server instance, reached through the instance's ORB component
 * bean. Listeners print one per line as generic server components, or a localized message appears
 * when there are none. Failures are logged, reported with a localized error and rethrown as a
 * CommandException, so the closing debug line runs only after a successful listing.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.ORBComponentBean;
import com.sun.enterprise.admin.servermodel.beans.ServerComponent;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

/**
* List IIOP ports/listeners.
*/
public class ListIIOPListenersCommand extends BaseResourceCommand
{

	/**
	* This method validates the specified command line options (if any).
	*/
	public boolean validateOptions() throws CommandValidationException {
    return super.validateOptions();
  }
	
	/**
	* This method executes command.
	* @exception	com.sun.enterprise.tools.cli.framework.CommandException
	*/
	public void runCommand()
		throws CommandException, CommandValidationException
	{
		// validate command
		if (!validateOptions()) return;

		try {
			ServerInstanceManager	simgr = getServerInstanceManager();
			AppServerInstance	si = simgr.getServerInstance(getInstanceOperand(0));
			ORBComponentBean orbBean = si.getORBComponent();
			ServerModelIterator iter = orbBean.getIiopListeners();
			if (iter.hasNext()) {
				while (iter.hasNext()) {
					// Only the ServerComponent type is assumed here, so any element assignable to
					// it prints without a narrower cast.
					ServerComponent component = (ServerComponent)(iter.next());
					printMessage(component);
				}
			} else {
				printMessage(getLocalizedString("NoIIOPListeners"));
			}
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListIIOPListeners"));
			throw new CommandException(e.getLocalizedMessage());
		}
		Debug.println(getClass().getName()+" : Command executed");
	}
}
