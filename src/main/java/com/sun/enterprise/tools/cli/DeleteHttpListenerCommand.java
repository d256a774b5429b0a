package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.HttpListener;
import com.sun.enterprise.admin.servermodel.beans.HttpServiceComponentBean;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 *  This is a local command that deletes an existing http listener
 *  from an application server instance. 
 *
 *  Command usage:
 *  <pre>
 *  delete-http-listener [ options ] [ operands ]
 *
 *  options:
 *  --instance		Name of the instance for which the operation has
 *		to be performed
 *
 *  operands:
 *  listener_id
 *  </pre>
 *  
 */
public class DeleteHttpListenerCommand extends BaseOtherCommand {

    public DeleteHttpListenerCommand() {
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
     *	Execute the delete HTTP listener command.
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
            String listenerID = ((Operand) getOperands().get(0)).getName();
            AppServerInstance si = sim.getServerInstance(getInstanceOption());
	    HttpServiceComponentBean httpService = si.getHttpService();

	    // check if it is not the last HTTP listener.
	    ServerModelIterator iter=httpService.getHttpListeners();
	    // Guards against removing the only HTTP listener. The command is refused when the listener
	    // list holds exactly one entry and that entry's display name equals the operand. With two
	    // or more listeners, the request goes on to the HTTP service.
	    if (iter.hasNext()) {
    	        HttpListener hListener = (HttpListener) iter.next();
		if (hListener.getDisplayName().equals(listenerID) &&
		    !iter.hasNext()) {
		    // This exception is caught by the handler below. The user sees
		    // CannotDeleteHttpListener, then a new CommandException carrying this message.
		    throw new CommandException(
			getLocalizedString("CannotDeleteAllHttpListeners",
		    			    new Object[]{listenerID}));
		}
	    }
    
	    // The listener is looked up by the operand value. An unknown id fails inside the HTTP
	    // service and ends in the catch below.
	    httpService.deleteHttpListener(listenerID);
            printMessage(getLocalizedString("DeletedHttpListener", 
					    new Object[]{listenerID}));
        } catch(Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotDeleteHttpListener"));
            throw new CommandException(e.getLocalizedMessage());
        }
        // Reached only on success.
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
