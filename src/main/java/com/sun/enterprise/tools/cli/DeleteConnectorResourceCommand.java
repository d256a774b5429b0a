/*
 * Deletes the connector resource whose JNDI name is the first operand from the server instance
 * picked by the instance option, then prints a localized confirmation; any failure is reported and
 * rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 * This class provides the functionality for the command
 * delete-connector-resource
 */
public class DeleteConnectorResourceCommand 
    extends BaseResourceCommand {
 
    /**
     * Verifies the options specified by the user.
     *
     * @return boolean true if the command has all the required information
     * @exception CommandValidationException
     */

    public boolean validateOptions() 
        throws CommandValidationException {

        // Adds no checks of its own, so validation rules come entirely from the base resource
        // command.
        return super.validateOptions();
    }

    public void runCommand() 
        throws CommandException, CommandValidationException { 

        AppServerInstance    si  = null;
        String               jndiName = null;

        // When validation fails the command returns quietly and nothing is deleted.
        if (!validateOptions()) {
            return;
        }
        try {
            // Only the first operand is read; any further operands are ignored.
            jndiName = ((Operand)getOperands().get(0)).getName();
	    ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
            si.deleteConnectorResource(jndiName);
            printMessage(getLocalizedString("DeletedConnectorResource") +
			 " = " + jndiName);
        } catch(Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteConnectorResource"));
            // The caller gets only the localized message, while the full stack trace goes through
            // Debug.
            throw new CommandException(e.getLocalizedMessage());
        }
    }
}
