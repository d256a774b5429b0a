/*
 * Deletes the connector connection pool named by the first operand on the server instance chosen
 * by the instance option. The operand read, the instance lookup and the deletion share one try
 * block, so a failure in any of them prints CannotDeleteConnectorConnectionPool and is rethrown as
 * CommandException with the cause's message.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

public class DeleteConnectorConnectionPoolCommand extends
        BaseResourceCommand {

    public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }

    public void runCommand() throws CommandException,
            CommandValidationException {
        AppServerInstance si = null;
        String poolName = null;
        if (!validateOptions())
            return;

        try {
            Operand poolNameOperand = (Operand) getOperands().get(0);
            poolName = poolNameOperand.getName();
            ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
            si.deleteConnectorConnectionPool(poolName);
            printMessage(getLocalizedString("DeletedConnectorConnectionPool") + " = "
                    + poolName);

        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteConnectorConnectionPool"));
            throw new CommandException(e.getLocalizedMessage());
        }
        // Reached only when the try block completed, since every failure path rethrows.
        Debug.println(getClass().getName() + " : Command executed");
    }
}
