/*
 * Lists the components deployed on one server instance, optionally narrowed by a type option.
 * validateOptions accepts the type case-insensitively as all, application, web, ejb or connector,
 * and rejects anything else. runCommand repeats that check, resolves the instance from the first
 * operand, and dispatches to one or all of four private list helpers. Each helper drains an
 * iterator from the instance and prints one line per component, or a localized 'none' message when
 * the iterator is empty. Any failure is reported as a localized error and rethrown as a
 * CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.DeployedApplicationComponentBean;
import com.sun.enterprise.admin.servermodel.beans.DeployedConnectorComponentBean;
import com.sun.enterprise.admin.servermodel.beans.DeployedModuleComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

import java.util.Iterator;

/**
* This command lists the deployed components on a given server instance.
*/
public class ListComponentsCommand extends BaseDeploymentCommand
{
	/**
	* Verify 'type' value (optional).
	*/
	public boolean validateOptions() throws CommandValidationException {
		// A false result from the base checks is passed straight up, so the type check below never
		// runs on options the base class already refused.
		if (!super.validateOptions()) return false;
		
		String type = null;
		// The type option is optional; when it is absent, type stays null, which both this check
		// and runCommand treat the same as all.
		if (findOption("type") != null)
			type = (findOption("type")).getValue();
		// Matching ignores case, so for example 'Web' or 'EJB' passes here and selects the
		// matching branch in runCommand.
		if (type != null &&
			!type.equalsIgnoreCase("all") &&
			!type.equalsIgnoreCase("application") &&
			!type.equalsIgnoreCase("web") &&
			!type.equalsIgnoreCase("ejb") &&
			!type.equalsIgnoreCase("connector"))
			throw new CommandValidationException(
				getLocalizedString("InvalidType", new Object[] {type}));
		
		return true;
	}
    
	/**
	* Displays application, web, ejb and connector modules, if any.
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
			// Only the first instance operand is used, and any exception from resolving it lands
			// in the catch below.
			AppServerInstance		si = sim.getServerInstance(getInstanceOperand(0));
			String type = null;
			if (findOption("type") != null)
				type = (findOption("type")).getValue();
			// Get deployed components for the given server instance
			if (type == null || type.equalsIgnoreCase("all")) {
				// For null or all, the four helpers run in this fixed order; if one throws, the
				// later ones are skipped while lines already printed stay on screen.
				listApps(si);
				listWebModules(si);
				listEJBModules(si);
				listConnectorModules(si);
			} else if (type.equalsIgnoreCase("application")) {
				listApps(si);
			} else if (type.equalsIgnoreCase("web")) {
				listWebModules(si);
			} else if (type.equalsIgnoreCase("ejb")) {
				listEJBModules(si);
			} else if (type.equalsIgnoreCase("connector")) {
				// No else branch is needed because validateOptions has already rejected every
				// other value.
				listConnectorModules(si);
			}
			
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListComponents"));
			// Only the localized message is carried into the CommandException, so callers see the
			// text but not the original exception type.
			throw new CommandException(e.getLocalizedMessage());
		}
		// Reached only on success, since the catch always rethrows.
		Debug.println(getClass().getName()+" : Command executed");
	}

	/**
	 * Each line is the component's string form, a space, then the localized Application label in
	 * angle brackets.
	 */
	private void listApps(AppServerInstance si) throws AFException {
		Iterator it = si.getDeployedApplications();
		// Testing hasNext up front decides between the per-component lines and the single 'none'
		// message; the other three helpers follow the same pattern.
		if (it.hasNext()) {
			while (it.hasNext()) {
				// The cast assumes the iterator yields only application beans; anything else
				// raises a ClassCastException, which runCommand's catch turns into a
				// CommandException.
				DeployedApplicationComponentBean component = (DeployedApplicationComponentBean)(it.next());
				printMessage(
				component+" <"+getLocalizedString("Application")+">");
			}
		} else {
			printMessage(getLocalizedString("NoDeployedApplications"));
		}
	}

	private void listWebModules(AppServerInstance si) throws AFException {
		Iterator it = si.getDeployedWebModules();
		if (it.hasNext()) {
			while (it.hasNext()) {
				// Web and EJB modules share the module bean type and differ only in the iterator
				// they read and the label they print.
				DeployedModuleComponentBean component = (DeployedModuleComponentBean)(it.next());
				printMessage(
				component+" <"+getLocalizedString("Web")+">");
			}
		} else {
			printMessage(getLocalizedString("NoWEBModules"));
		}
	}

	private void listEJBModules(AppServerInstance si) throws AFException {
		Iterator it = si.getDeployedEJBModules();
		if (it.hasNext()) {
			while (it.hasNext()) {
				DeployedModuleComponentBean component = (DeployedModuleComponentBean)(it.next());
				printMessage(
				component+" <"+getLocalizedString("Ejb")+">");
			}
		} else {
			printMessage(getLocalizedString("NoEJBModules"));
		}
	}

        private void listConnectorModules(AppServerInstance si) throws AFException {
		Iterator it = si.getDeployedConnectors();
		if (it.hasNext()) {
			while (it.hasNext()) {
				DeployedConnectorComponentBean component = (DeployedConnectorComponentBean)(it.next());
				printMessage(
				component+" <"+getLocalizedString("Connector")+">");
			}
		} else {
			printMessage(getLocalizedString("NoConnectorModules"));
		}
	}

}
