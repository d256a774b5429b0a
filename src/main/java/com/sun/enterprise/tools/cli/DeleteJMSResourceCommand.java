package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 *  This command deletes an existing JMS resource.
 * 
 *  Command usage:
 *  <pre>
 *  delete-jms-resource [--instance server | --profile profile] jms_resource_id 
 *
 *
 *  options:
 *	instance        name application server instance
 *	profile	 name of the profile
 *
 *  operands:
 *  jms_resource_id	JNDI name of the JMS resource to be deleted
 *  </pre>
 *  
 */

public class DeleteJMSResourceCommand extends BaseResourceCommand {

    public DeleteJMSResourceCommand() {
    }
    
    /**
     *	Verify command options and operands.
     *	@return boolean true if the options are verified
     *	@exception CommandValidationException
     */

    public boolean validateOptions() 
        throws CommandValidationException {

        return super.validateOptions();
    }
    
    /**
     *	Execute the delete JMS resource command.
     *	@exception  CommandException
     *  @exception  CommandValidationException
     */

    public void runCommand() 
        throws CommandException, CommandValidationException {

        // A false result ends the command quietly, with no message and no exception.
        if (!validateOptions()) {
            return;
        }
        // Declared outside the try so the name is available for the success message.
        String jndiname = null;
        try {
            ServerInstanceManager sim = getServerInstanceManager();
            AppServerInstance si = sim.getServerInstance(getInstanceOption());
            // The first operand is the JNDI name of the JMS resource.
            jndiname = ((Operand)getOperands().get(0)).getName();
            // An unknown JNDI name fails inside the instance and ends in the catch below.
            si.deleteJMSResource(jndiname);
            printMessage(getLocalizedString("DeletedJMSResource") +
		" = " + jndiname);
        } catch(Exception e) {
            // Any failure prints a generic error and is rethrown with only the cause's localized
            // message.
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteJMSResource"));
            throw new CommandException(e.getLocalizedMessage());
        }
        // Reached only on success.
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
