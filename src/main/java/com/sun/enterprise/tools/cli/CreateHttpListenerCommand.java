/*
 * Creates an HTTP listener on a server instance in two phases. runCommand validates options, takes
 * the listener id from the first operand, and reads the address, the required port, the default
 * virtual server and the server name. Before any server call it builds an attribute list from the
 * optional family, acceptor-thread and enabled options, so a bad value stops the command before
 * anything is created. It then creates the listener through the instance's HTTP service and prints
 * success. Only afterwards, if attributes were given, does it look up the new listener, apply them
 * and check the result with validateAttributeList, reporting failures of that phase separately.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.HttpListener;
import com.sun.enterprise.admin.servermodel.beans.HttpServiceComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * This class implements Create Http Listener command
 * of the Administration Interface.
 */

public class CreateHttpListenerCommand extends BaseOtherCommand {
    private static final String LISTENER_ADDRESS = "address";
    private static final String LISTENER_PORT = "listenerport";
    private static final String LISTENER_DEFAULTVS = "defaultvs";
    private static final String LISTENER_SERVER_NAME = "servername";

    private static final String FAMILY 		= "family";
    private static final String ACCEPTOR_THREADS = "acceptorthreads";
    private static final String BLOCKING_ENABLED = "blockingenabled";
    private static final String SECURITY_ENABLED = "securityenabled";
    private static final String ENABLED 	= "enabled";


    /**
     * Searches for all the options entered along with the subcommand
     * and validates them.
     * It also checks the validity of the Operand.
     */
    public boolean validateOptions()
        throws CommandValidationException {
            return super.validateOptions();
    }

    /**
     * Runs the subcommand for creating an http listener.
     * Creates an http listener in respect to the options and
     * operand provided by the user. 
     */
    public void runCommand()
        throws CommandException, CommandValidationException {
        // These variables are declared outside the first try block so that the second phase can
        // reuse the service and attribute list.
        HttpServiceComponentBean httpService = null;
        String listenerID = null;
        AttributeList attrList = null;
        
        if (!validateOptions())
            return;

        try {
            ServerInstanceManager sim  = getServerInstanceManager();

			listenerID  = ((Operand)getOperands().get(0)).getName();            
            String address     = getAddressOption();
            int port 	= getPortOption();                
            String defaultVS  = getDefalutVSOption();
            String serverName = getServerNameOption();
            // Building the list here means an invalid family value is caught by the first catch
            // block, before createHttpListener runs.
            attrList	= getAttributeList();

			AppServerInstance si = sim.getServerInstance(getInstanceOption());
            httpService = si.getHttpService();

			httpService.createHttpListener(listenerID, address, port, defaultVS, serverName);

        } catch(Exception ex) {
            Debug.printStackTrace(ex);
            printError(getLocalizedString("CannotCreateHttpListener"));
            throw new CommandException(ex.getLocalizedMessage());
        }

        // Success is printed before the attributes are applied. A failure in the next block
        // therefore leaves an existing listener with its unmodified settings.
        printMessage(getLocalizedString("CreatedHttpListener", new Object[] {listenerID}));

		// This phase is skipped when none of the optional attribute options were given, because
		// getAttributeList then returns an empty list.
		try {
			/* setting attribute list */
			if((attrList != null) && (!attrList.isEmpty())) {
		    	HttpListener listener = httpService.getHttpListener(listenerID);
				/* set attributes */
                AttributeList newAttrList = listener.setAttributes(attrList);
                // validateAttributeList receives both the requested list and the list that
                // setAttributes returned.
                validateAttributeList(attrList, newAttrList);
			}
		} catch (Exception ex) {
            Debug.printStackTrace(ex);
            // This uses a separate message key from the creation failure, because at this point
            // the listener has already been created.
            printError(getLocalizedString("UseDefaultAttribute"));
            throw new CommandException(ex.getLocalizedMessage()); 

		}
        
        Debug.println(getClass().getName() + " : Command executed");
    }	

	/**
	 * Only options that were actually given become attributes. Each lower-case option name maps to
	 * a camel-case attribute name; for example, acceptorthreads becomes acceptorThreads.
	 */
	private AttributeList getAttributeList() 
        throws CommandValidationException {
        
		AttributeList attrList = new AttributeList();
            	
        if(findOption(FAMILY) != null) {
           String family = getOptionValue(FAMILY);
	       // The comparison is case-sensitive, so only inet, inet6 or nca pass. For example,
	       // "INET" is rejected with InvalidFamilyValue.
	       if (!family.equals("inet") && !family.equals("inet6")
               && !family.equals("nca"))
                throw new CommandValidationException
                    (getLocalizedString("InvalidFamilyValue"));       
            	Attribute attr = new Attribute("family", family); 
                attrList.add(attr);
        }
        if(findOption(ACCEPTOR_THREADS) != null) {
			Attribute attr = new Attribute("acceptorThreads", getIntegerOptionValue(ACCEPTOR_THREADS));
			attrList.add(attr);
		}

        if(findOption(BLOCKING_ENABLED) != null) {
			Attribute attr = new Attribute("blockingEnabled", getBooleanOptionValue(BLOCKING_ENABLED));
			attrList.add(attr);
		}
        if(findOption(SECURITY_ENABLED) != null) {
			Attribute attr = new Attribute("securityEnabled", getBooleanOptionValue(SECURITY_ENABLED));
			attrList.add(attr);
		}
        if(findOption(ENABLED) != null) {
			Attribute attr = new Attribute("enabled", getBooleanOptionValue(ENABLED));
			attrList.add(attr);
		}

		return attrList;
	}

    /**
     * This and the next two getters return null when their option is absent, and that null is
     * passed straight to createHttpListener.
     */
    private String getAddressOption() {
        Option addressOption = findOption(LISTENER_ADDRESS);
        String address = null;

		if (addressOption != null)
            address = addressOption.getValue();

		return address;
	}

    private String getDefalutVSOption() {
        Option defaultVSOption = findOption(LISTENER_DEFAULTVS);
        String defaultVS = null;
        
		if (defaultVSOption != null)
            defaultVS = defaultVSOption.getValue();

		return defaultVS;
	}

    private String getServerNameOption() {
        Option serverNameOption = findOption(LISTENER_SERVER_NAME);
        String serverName = null;
        
		if (serverNameOption != null)
            serverName = serverNameOption.getValue();

		return serverName;
	}

    /**
     * The port is mandatory. A missing option throws PortOptionNotSpecified, "8080" yields 8080
     * and "80a" throws InvalidPortNumber. No range check is made here, so "-1" also parses.
     */
    private int getPortOption() 
        throws CommandValidationException {
        
        String port = "";
		Option portOption = findOption(LISTENER_PORT);
        if (portOption != null) {
            port = portOption.getValue();
        } else {
            throw new CommandValidationException(getLocalizedString("PortOptionNotSpecified"));
        }

        int portInt = 0;
        try {
            portInt = Integer.parseInt(port);
        } catch (Exception e) {
            Debug.printStackTrace(e);
            throw new CommandValidationException(getLocalizedString("InvalidPortNumber"));               
        }

        return portInt;
	}

}
