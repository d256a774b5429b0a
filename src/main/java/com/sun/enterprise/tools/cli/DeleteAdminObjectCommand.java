/*
 * Deletes the admin object registered under the JNDI name given as the first operand, on the
 * server instance selected by the instance option. A false validateOptions result returns before
 * the server is contacted. Any error from the operand read, the instance lookup or the delete is
 * printed as CannotDeleteAdminObject and rethrown as CommandException with the cause's message;
 * the success message is printed only after deleteAdminObject returns.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

public class DeleteAdminObjectCommand extends BaseResourceCommand {

    public boolean validateOptions()
        throws CommandValidationException
    {
        return super.validateOptions();
    }

    public void runCommand()
        throws CommandException, CommandValidationException
    {
        AppServerInstance si = null;
        String jndiName = null;
        if (!validateOptions())
            return;
        
        try {
            Operand jndiNameOperand = (Operand) getOperands().get(0);
            jndiName = jndiNameOperand.getName();
            ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
            si.deleteAdminObject(jndiName);
            printMessage(getLocalizedString("DeletedAdminObject")+" = "+jndiName);
            
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteAdminObject"));
            throw new CommandException(e.getLocalizedMessage());            
        }

    }
}
