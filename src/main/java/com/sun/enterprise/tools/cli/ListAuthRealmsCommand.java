/*
 * Prints every authentication realm configured in one server instance's security service, or
 * NoAuthRealms when there are none. runCommand validates options and connects through
 * getServerInstanceManager. It takes the instance from the first operand, or server when absent,
 * then walks the realm iterator. Any exception prints CannotListAuthRealms and is rethrown as a
 * CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.AuthRealm;
import com.sun.enterprise.admin.servermodel.beans.SecurityServiceComponentBean;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

/**
 * Lists the authentication realms
 */
public class ListAuthRealmsCommand extends BaseOtherCommand {

    /**
     *  Create a new instance of this command
     */                   
    public ListAuthRealmsCommand() {
    }

    /**
     * Check to see if the command options are valid
     */                   
    public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }

    /**
     * Run the command -- list the authentication realms
     */              
    public void runCommand() throws CommandException, CommandValidationException {
        if ( ! validateOptions() )
            return;

        try {
            ServerInstanceManager sim = getServerInstanceManager();
            AppServerInstance si = sim.getServerInstance(getInstanceOperand(0));
            SecurityServiceComponentBean securityService = si.getSecurityService();
            ServerModelIterator iter = securityService.getAuthRealms();
            // The first hasNext only chooses between listing and the empty message; each realm
            // object is passed to printMessage as it is.
            if (iter.hasNext()) {
		AuthRealm authRealm = null;
                while (iter.hasNext()) {
		    authRealm = (AuthRealm)iter.next();
		    printMessage(authRealm);
                }     
            } else {
                printMessage(getLocalizedString("NoAuthRealms"));
            }
            Debug.println(getClass().getName() + " : " + "Command executed");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotListAuthRealms"));
            throw new CommandException(e.getLocalizedMessage());
        }
    }
} // ListAuthRealmsCommand
