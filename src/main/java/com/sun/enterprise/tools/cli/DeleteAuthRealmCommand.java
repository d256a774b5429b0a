/*
 * Deletes an authentication realm, named by the first operand, from the security service of the
 * server instance selected by the instance option. The realm is removed through the instance's
 * SecurityServiceComponentBean rather than through the instance itself. On success
 * DeletedAuthRealm is printed with the realm name as its format argument; any failure prints
 * CannotDeleteAuthRealm and is rethrown as CommandException carrying the cause's message.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.SecurityServiceComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

public class DeleteAuthRealmCommand extends BaseOtherCommand
{

    public boolean validateOptions()
        throws CommandValidationException
    {
        return super.validateOptions();
    }

    public void runCommand()
        throws CommandException, CommandValidationException
    {
        if (!validateOptions())
            return;
        
        try {
            ServerInstanceManager sim = getServerInstanceManager();
            String name = ((Operand) getOperands().get(0)).getName();
            AppServerInstance si = sim.getServerInstance(getInstanceOption());
            SecurityServiceComponentBean securityService = si.getSecurityService();
            securityService.deleteAuthRealm(name);
            printMessage(getLocalizedString("DeletedAuthRealm",
                                          new Object[]{name}));
            // Logged inside the try, so it appears only when the delete succeeded.
            Debug.println(getClass().getName() + " : Command executed");
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteAuthRealm"));
            throw new CommandException(e.getLocalizedMessage());
        }

    }
}
