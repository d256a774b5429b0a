package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JMSComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 *  This is a local command that deletes an existing JMS destination.
 *  It has the following syntax:
 *
 *  delete-jms-destination [ options ] [ operands ]
 *
 *  options:
 *    instance                Name of the instance to which this delete
 *                            destination is to take effect
 *    desttype                Identifies the type of Destination to
 *                            be deleted
 *
 *  operands:
 *    dest_name               Name of the destination that has to be deleted
 *  
 */
public class DeleteJMSDestCommand extends BaseJMSCommand {

    public DeleteJMSDestCommand() {
    }

    /**
     * Lets the same class be registered under a given command name.
     */
    public DeleteJMSDestCommand(String commandName) {
	setName(commandName);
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
     *	Execute this command.
     *	@exception  CommandException
     *  @exception  CommandValidationException
     */
 
    public void runCommand() 
        throws CommandException, CommandValidationException {

        // A false result ends the command quietly, with no message and no exception.
        if (!validateOptions()) {
            return;
        }
       
        try {
	    ServerInstanceManager sim = getServerInstanceManager();
            AppServerInstance si = sim.getServerInstance(getInstanceOption());
	    JMSComponentBean jmsComponent = si.getJMSComponent();
            String destName = ((Operand)operands.get(0)).getName();
            // The desttype value is passed through unchanged. This command does not check it
            // against known destination types.
            String destType = findOption("desttype").getValue();          
            // The destination is identified by both name and type, so the same name with another
            // type is a different destination.
            jmsComponent.destroyDestination(destName,destType);
            printMessage(getLocalizedString("DeletedJMSDestination") + 
		" = " + destName);
        } catch(Exception e) {
            // Any failure prints a generic error and is rethrown with only the cause's localized
            // message.
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteJMSDestination"));
            throw new CommandException(e.getLocalizedMessage());
        }
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
