/*
 * Looks up the server instance named by the first operand and prints its status in one localized
 * message. Any failure inside the try, even a CommandValidationException raised while reading the
 * operand, is caught, printed as a generic error and rethrown as a CommandException with the
 * exception's localized message.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

public class ShowInstanceStatusCommand extends BaseLifeCycleCommand {
	
    
    /** Constructor */
    public ShowInstanceStatusCommand() {
        
    }
    
    /** Validates the options specified 
    * @throws CommandValidationException    
    */
    public boolean validateOptions()
    throws CommandValidationException {
        
        return super.validateOptions();
    }
    
    /** This method gets called after validateOptions method is called
    * @throws CommandException, CommandValidationException
    */
    public void runCommand()
    throws CommandException, CommandValidationException {

        // A false result ends the command without printing anything here.
        if (!validateOptions()) {
            return;
        }
        try {
            ServerInstanceManager sim = getServerInstanceManager();
            
            String instanceName = getInstanceOperand(0);
            
            // The operand is passed straight to getServerInstance, with no special case for any
            // instance name.
            AppServerInstance si = sim.getServerInstance(instanceName);
            
            String status = si.getStatus();
            
            printMessage(getLocalizedString("InstanceStatus",
                    new Object[] { instanceName, status }));
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotGetInstanceStatus"));
            throw new CommandException(e.getLocalizedMessage());
        }
    }
}
