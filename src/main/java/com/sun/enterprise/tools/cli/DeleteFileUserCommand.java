package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 *  This deletes an existing File user.
 *
 *  operands:
 *   Name of the file user to be deleted.
 *  
 */
public class DeleteFileUserCommand extends BaseOtherCommand {

    public DeleteFileUserCommand() {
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

        // The instance lookup, operand read and removal share one try. Any failure among them
        // gives the same CannotDeleteFileUser error, followed by a CommandException with the
        // cause's message.
        try {
            ServerInstanceManager sim = getServerInstanceManager();

            String userName = ((Operand) getOperands().get(0)).getName();
            AppServerInstance si = sim.getServerInstance(getInstanceOption());
	    // The user name is taken as given from the first operand.
	    si.removeUser(userName);
	    printMessage(getLocalizedString("DeletedFileUser",
		    				new Object[]{userName}));
        } catch(Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteFileUser"));
            throw new CommandException(e.getLocalizedMessage());
        }
        // Logged only on success, because the catch always rethrows.
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
