package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

/**
 * Applies, keeps or overwrites manual changes on one server instance, and reports whether a
 * restart is needed.
 */
public class ReconfigCommand extends BaseConfigurationCommand {
	
    /** Constructor */
    public ReconfigCommand() {
    }
    
    /** Validates the options specified
    * @throws CommandValidationException
    * @return boolean 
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
        if (!validateOptions()) {
            return;
        }
        try {
            ServerInstanceManager sim = getServerInstanceManager();
            String instanceName = getInstanceOperand(0);
            AppServerInstance si = null;
            boolean isRequiresRestart = false;
            // The name "admin-server" selects the admin instance. Any other name is looked up as a
            // server instance.
            if ("admin-server".equals(instanceName)) {
                si = sim.getAdminInstance();
            } else {
                si = sim.getServerInstance(instanceName);
            }
            // Both options are read before anything is done. Each must hold true or false,
            // ignoring case, or a CommandValidationException follows.
            boolean discard = DiscardManualChanges();
            boolean keep = KeepManualChanges();
            // Keep and discard cannot both be true. Since this is inside the try, the error is
            // caught below and leaves as a CommandException.
            if ((keep == true) && (discard == true)) {
                throw new CommandValidationException(
                getLocalizedString("CantSetBothOptions"));
            }
            // If neither option is true, applyChanges runs. Each of the three calls returns
            // whether the instance needs a restart.
            if (keep == true) {
                isRequiresRestart = si.useManualChanges();
            } else if (discard == true) {
                isRequiresRestart = si.overwriteChanges();
            } else {
                isRequiresRestart = si.applyChanges();
            }
            if (isRequiresRestart) {
                // The restart notice is printed before the success message.
                printMessage(getLocalizedString("RestartRequired"));
            }
            printMessage(getLocalizedString("ReconfigSuccess"));
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotReconfig"));
            // Every failure, including option errors raised inside the try, is printed as
            // CannotReconfig and rethrown with the original localized message.
            throw new CommandException(e.getLocalizedMessage());
        }
        // Reached only on success.
        Debug.println(getClass().getName() + " : Command executed");
    }
    
    
    /**
    * Method that checks the value of the option
    * DiscardManualChanges. Depending on the input
    * it returns a boolean true/false. If the option is set to 
    * true, it discards any manual changes made to the server.xml.
    */
    private boolean DiscardManualChanges()
    throws CommandValidationException {
        Option DiscardOption = findOption("discardmanualchanges");
        
        String DiscardStr = null;
        
        if (DiscardOption != null) {
            DiscardStr = DiscardOption.getValue();
        }
        
        boolean bDiscard = false;
        
        if (DiscardStr == null) {
            // If the value is null then throw a validate exception.
            throw new CommandValidationException (getLocalizedString("InvalidOptionValue") +
            ": " +
            "discardmanualchanges");
        }
        if (DiscardStr.equalsIgnoreCase("true")) {
            // If the value is true then return true.
            bDiscard = true;
        } else if (DiscardStr.equalsIgnoreCase("false")) {
            // If the value is false then return false.
            bDiscard = false;
        } else {
            // If the value can't be interpreted as 
            // a boolean, throw a validate exception.
            throw new CommandValidationException (getLocalizedString("InvalidOptionValue") + ": " +
            DiscardOption.getName().toLowerCase());
        }
        return bDiscard;
    }
    
    
    /** Method that checks the value of the option
    * KeepManualChanges. Depending on the input
    * it returns a boolean true/false. If the option is set to 
    * true, it keeps any manual changes made to the server.xml.
    */
    private boolean KeepManualChanges() 
    throws CommandValidationException {
        Option keepOption = findOption("keepmanualchanges");
        String keepStr = null;
        if (keepOption != null) {
            keepStr = keepOption.getValue();
        }
        boolean bKeep = false;
        
        if (keepStr == null) {
            // If the value is null then throw a validate exception.
            throw new CommandValidationException (getLocalizedString("InvalidOptionValue") + ": " +
            "keepmanualchanges");
        }
        if (keepStr.equalsIgnoreCase("true")) {
            // If the value is true then return true.
            bKeep = true;
        } else if (keepStr.equalsIgnoreCase("false")) {
            // If the value is false then return false.
            bKeep = false;
        } else {
            // If the value can't be interpreted as 
            // a boolean, throw a validate exception.
            throw new CommandValidationException (getLocalizedString("InvalidOptionValue") + ": " +
            keepOption.getName().toLowerCase());
        }
        return bKeep;
    }
}
