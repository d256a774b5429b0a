/*
 * Lists the JMS destinations of a server instance, optionally filtered by a desttype option.
 * runCommand resolves the instance from the first operand, takes its JMS component bean and asks
 * it for all destinations of the given type. It prints each destination's string form, or a
 * localized message when none come back. The named constructor sets the command name through
 * setName, while the default one sets nothing.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.common.JMSDestinationInfo;
import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JMSComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

/** 
* List JMS destinations for the given server instance.
*
*/
public class ListJMSDestCommand extends BaseJMSCommand
{

    /** Default Constructor. */
    public ListJMSDestCommand(){
        
    }
    
    /** Constructor. */
    public ListJMSDestCommand(String commandName){
        setName(commandName);
    }
    
	public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }

	public void runCommand()
		throws CommandException, CommandValidationException
	{
		// validate command
		if (!validateOptions()) return;

		try {
			ServerInstanceManager	sim = getServerInstanceManager();
			AppServerInstance		si = sim.getServerInstance(getInstanceOperand(0));
			JMSComponentBean jmsComponent = si.getJMSComponent();
			// Stays null when the desttype option is absent, and that null is passed through to
			// getAllDestinations unchanged.
			String desttype = null;
			
			// get the value of desttype option 
			Option desttypeOption = findOption("desttype");
			if (desttypeOption != null)
				desttype = desttypeOption.getValue();
			// get all destinations
			JMSDestinationInfo[] jmsDestList = jmsComponent.getAllDestinations(desttype); 
			// A null result and an empty array are treated alike, and both print the 'none'
			// message.
			if (jmsDestList != null && jmsDestList.length > 0) {
				// display the destinations
				for (int i = 0; i < jmsDestList.length; i++) {
					printMessage(jmsDestList[i].toString());
				}
			} else {
				printMessage(getLocalizedString("NoJMSDestinations"));
			}
		} catch (Exception e) {
			Debug.printStackTrace(e);
			printError(getLocalizedString("CannotListJMSDestinations"));
			throw new CommandException(e.getLocalizedMessage());
		}
		Debug.println(getClass().getName()+" : Command executed");
	}

}
