package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermgmt.DomainConfig;
import com.sun.enterprise.admin.servermgmt.DomainsManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

/**
 *  This is a local command that deletes an existing domain.
 *
 *  Command usage:
 *  <pre>
 *  deletedomain [ options ] domain_name
 *
 *  options:
 *  -domaindir      Path where the domain resides
 *  </pre>
 *  
 */
public class DeleteDomainCommand extends BaseLifeCycleCommand {
    /**
     * Option name used to find the directory that holds the domain.
     */
    private static final String DOMAIN_DIR = "domaindir";
   
    public DeleteDomainCommand() {
    }

    public DeleteDomainCommand(String commandName) {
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

        // A false result ends the command quietly, before the domain name is read.
        if (!validateOptions()) {
            return;
        }
        // Get the operand value for domain name.
        String domainName = ((Operand) operands.get(0)).getName();

        //Take values for the options

        Option domainDirOption = findOption(DOMAIN_DIR);
        
        // If the domainDir option is not set use the default value
        String domainPath = null;
	// The option value is read only when this command defines the option. Otherwise the system
	// property below is the fallback.
	if (domainDirOption != null) {
            domainPath = getOptionValue(DOMAIN_DIR);
        }
        if (domainPath == null) {
            domainPath = System.getProperty("com.sun.aas.domainsRoot");
            // With neither the option nor the property set, the command fails before the domains
            // manager is touched.
            if (domainPath == null) {
                throw new CommandException(getLocalizedString("InvalidDomainPath"));
            }
        }
            
        // Call the DomainsManager to delete the Domain

        try {     
	    // The domain config is built from the domain name. The actual removal is left to the
	    // domains manager from the feature factory.
	    DomainConfig domainConfig = getPEDomainConfig(domainName);
	    DomainsManager manager = getFeatureFactory().getDomainsManager();
            manager.deleteDomain(domainConfig);
        } catch(Exception e) {
            Debug.printStackTrace(e);
            Debug.println("Delete domain, Exception caught ");
	    // Reported with printMessage rather than printError, then rethrown with the cause's
	    // message.
	    printMessage(getLocalizedString("CannotDeleteDomain",
					    new Object[]{domainName}));
            throw new CommandException(e.getLocalizedMessage());
        }
        // Reached only when deleteDomain returned without throwing.
        printMessage(getLocalizedString("DomainDeleted", new Object[]{domainName}));
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
