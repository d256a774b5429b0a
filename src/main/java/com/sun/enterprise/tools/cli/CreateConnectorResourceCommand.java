package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Properties;

/**
 * This class implements Create Connector Resource command
 * of the Administration Interface.
 */

public class CreateConnectorResourceCommand extends BaseResourceCommand {
        
    private static final String POOL_NAME  = "poolname";
    private static final String DESCRIPTION = "description";
        
	/**
	 * Searches for all the options entered along with the subcommand
	 * and validates them.
	 * It also checks the validity of the Operand.<BR>
	 * @return boolean
	 * @throws CommandValidationException
	 *
	 */
    public boolean validateOptions() 
        throws CommandValidationException {
            return super.validateOptions();
    }                

	/**
	 * Runs the subcommand for creating a connector resource.
	 * Creates connector resource in respect to the options and
	 * properties provided by the user.<BR>
	 * @throws com.sun.enterprise.tools.cli.framework.CommandException
	 * @throws com.sun.enterprise.tools.cli.framework.CommandValidationException
	 *
	 */    
    public void runCommand()
        throws CommandException, CommandValidationException {
        
        AppServerInstance si = null;
        
        if (!validateOptions()) 
            return;
        try {
			String poolName = findOption(POOL_NAME).getValue();
            Option o = findOption(DESCRIPTION);
            // Description stays null when the option is absent, and null is passed on as is.
            String description = null;
            if (o != null)
                description = o.getValue();
            Properties properties = getProperties();
            
            String jndiName = 
                ((Operand)getOperands().get(0)).getName();            
			ServerInstanceManager sim 	= getServerInstanceManager();
            
			si = sim.getServerInstance(getInstanceOption());
            /* Verify that the referenced connection pool exists */
            String[] poolNames = si.listConnectorConnectionPools();
            boolean bExists = false;
            for (int i = 0; i < poolNames.length; i++)
                if (poolNames[i].equals(poolName))
                    bExists = true;
            // This validation exception is caught below and rethrown as a CommandException, so
            // callers never see it as a validation error.
            if (!bExists)
                    throw new CommandValidationException(
                    getLocalizedString("ReferenceNotExists", new Object[]{poolName}));

			// The resource is always created enabled.
			si.createConnectorResource(jndiName, poolName, description, 
                    new Boolean(true), properties);
            
            printMessage(getLocalizedString("CreatedConnectorResource") + 
                         " = " + jndiName);            
            
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateConnectorResource"));
            throw new CommandException(e.getLocalizedMessage());
        }            
        Debug.println(getClass().getName() + " : Command executed");
    }
}
