/*
 * Lists the JMS resources of the server instance named by the first operand, optionally narrowed
 * by a resourcetype option. runCommand reads the option through getResourceType and passes its
 * value, or null, to the instance's JMS resource listing. It then prints each returned name, or a
 * localized message when the array is empty. Failures are logged, reported with a localized error
 * and rethrown as a CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

/**
* Lists JMS resources.
*/

public class ListJMSResourcesCommand extends BaseResourceCommand
{
    /**
     * Option key read by getResourceType.
     */
    private static final String RESOURCE_TYPE = "resourcetype";

    public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }
	
    /** 
    * List JMS resources for the specified server instance. 
	*/
    public void runCommand()
		throws CommandException, CommandValidationException {
    		
        // validate command
        if (!validateOptions()) return;
		
        try {
        	ServerInstanceManager	sim = getServerInstanceManager();
            AppServerInstance		si = sim.getServerInstance(getInstanceOperand(0));
            String sResourceType = getResourceType();
            
            // list the JMS resources.
            String[] jmsResources = si.listConnectorJMSResources(sResourceType);
			// Only the length is tested, so the array is expected to be non-null; a null here
			// would raise an exception that the catch reports as a failure.
			if (jmsResources.length != 0) {
				for (int i=0;i<jmsResources.length;i++)
					printMessage( jmsResources[i]);
            } else
                printMessage(getLocalizedString("NoJMSResources"));
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListJMSResources"));
			throw new CommandException(e.getLocalizedMessage());
		}
		Debug.println(getClass().getName()+" : Command executed");
	}

    
    /**
     * Returns the option's value, or null when the option was not given, which runCommand passes
     * on unchanged.
     */
    private String getResourceType() {
        // get the resource type
        Option oResourceType = findOption(RESOURCE_TYPE);
        String sResourceType = null;
        if (oResourceType != null)
                sResourceType = oResourceType.getValue();               
        return sResourceType;
    }
}
