/*
 * Prints the JNDI name of each administered object in one server instance, one per line.
 * runCommand validates options and connects through getServerInstanceManager. It takes the
 * instance from the first operand, or server when none is given. Any failure prints
 * CannotListAdminObjects and is rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

/**
 * Lists the administrative objects.
 */
public class ListAdminObjectCommand extends BaseResourceCommand {

    /**
     *  Create a new instance of this command
     */
    public ListAdminObjectCommand() {
    }

    /**
     * Check to see if the command options are valid
     */
    public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }

    /**
     * Run the command -- list the administrative object
     */
    public void runCommand() throws CommandException, CommandValidationException {
        AppServerInstance si = null;
        String[]            jndiNames = null;

        // A false result, such as after help was shown, ends the command without contacting the
        // server.
        if ( ! validateOptions() )
            return;

        try {
            ServerInstanceManager sim = getServerInstanceManager();

            si = sim.getServerInstance(getInstanceOperand(0));
            jndiNames = si.listAdminObjects();
            for ( int i=0; i < jndiNames.length; i++ ) {
                printMessage(jndiNames[i]);
            }
        } catch ( Exception e ) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotListAdminObjects"));
            throw new CommandException(e.getLocalizedMessage());
        }
    }
}
