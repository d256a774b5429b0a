/*
 * Creates an administered object on a server instance from the command line. runCommand checks the
 * options, then reads the resource type, the resource-adapter name, the properties and the JNDI
 * name. It asks the ServerInstanceManager for the instance chosen by the instance option and calls
 * addAdminObject on it. Any failure is logged, reported to the user and rethrown as a
 * CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Properties;

public class AddAdminObjectCommand extends BaseResourceCommand
{
    private static final String RES_TYPE              = "aorestype";
    private static final String RA_NAME               = "raname";

    public boolean validateOptions() throws CommandValidationException
    {
        return super.validateOptions();
    }

    public void runCommand()
            throws CommandException, CommandValidationException
    {
        AppServerInstance si = null;
        String resType = null;
        Properties p = null;
        String raName = null;
        String jndiName = null;

        // When validation fails, the command returns without creating anything or printing any
        // message.
        if(!validateOptions())
            return;

        try
        {
            resType = findOption(RES_TYPE).getValue();
            p = getProperties();
            raName = findOption(RA_NAME).getValue();
            // The JNDI name comes from the first operand only; any further operands are not read.
            jndiName = ((Operand)getOperands().get(0)).getName();

            ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
            si.addAdminObject(resType, p, raName, jndiName);

            printMessage(getLocalizedString("CreatedAdminObject") +
                " = " + jndiName );
        }
        catch(Exception e )
        {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateAdminObject"));
            throw new CommandException(
                    e.getLocalizedMessage());
        }
    }
}
