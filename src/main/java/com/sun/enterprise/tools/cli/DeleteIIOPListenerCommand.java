package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.IiopListener;
import com.sun.enterprise.admin.servermodel.beans.ORBComponentBean;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 *  This command deletes an existing IIOP listener.
 * 
 *  Command usage:
 *  <pre>
 *  delete-iiop-listener [--instance server | --profile profile] iiop_listener_id
 *
 *  options:
 *	instance	  Name of the application server instance.
 *	profile	   Name of profile on which this delete function 
 *			applies
 *
 *  operands:
 *  iiop_listener_id Id of the IIOP listener to be deleted.
 *  </pre>
 *  
 */
public class DeleteIIOPListenerCommand extends BaseResourceCommand {

    public DeleteIIOPListenerCommand() {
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
	    // The IIOP listeners belong to the instance's ORB component, so both the check and the
	    // removal go through it.
	    ORBComponentBean orbBean = si.getORBComponent();
            String listenerID = ((Operand) getOperands().get(0)).getName();
            // check if it is not the last IIOP listener.
            ServerModelIterator iter=orbBean.getIiopListeners();
            // Guards against removing the only IIOP listener. The command is refused when the list
            // holds exactly one entry whose display name equals the operand. With two or more
            // listeners, the removal proceeds.
            if (iter.hasNext()) {
                IiopListener iListener = (IiopListener) iter.next();
                if (iListener.getDisplayName().equals(listenerID) &&
                    !iter.hasNext()) {
                    // Caught by the handler below. The user sees CannotDeleteIIOPListener, then a
                    // CommandException with this message.
                    throw new CommandException(
                        getLocalizedString("CannotDeleteAllIiopListeners",
                                            new Object[]{listenerID}));
                }
            }
	    // An unknown listener id fails inside the ORB component and ends in the catch below.
	    orbBean.removeIiopListener(listenerID);
	    printMessage(getLocalizedString("DeletedIIOPListener",
					    new Object[]{listenerID}));
        } catch(Exception e) {
            Debug.printStackTrace(e);
	    printError(getLocalizedString("CannotDeleteIIOPListener"));
            throw new CommandException(e.getLocalizedMessage());
        }
        // Reached only on success.
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
