/*
 * Creates a connector connection pool on a server instance from command-line options. runCommand
 * first calls validateOptions, which simply defers to the base class. It then reads the resource
 * adapter name, the connection definition, five sizing and timing values obtained through
 * getIntegerOptionValue, the fail-connection flag and any extra properties. It takes the pool id
 * from the first operand and passes everything to the instance chosen by the instance option. Any
 * exception raised during this work is logged, reported with a localized error and rethrown as a
 * CommandException.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Properties;

/**
 * This class implements Create Connector Connection Pool command
 * of the Administration Interface.
 */

public class CreateConnectorConnectionPoolCommand extends BaseResourceCommand {
    
    private static final String RA_NAME		= "raname";
    private static final String CONNECTION_DEFINITION = "connectiondefinition";
    private static final String STEADY_POOL_SIZE = "steadypoolsize";
    private static final String MAX_POOL_SIZE	= "maxpoolsize";
    private static final String MAX_WAIT		= "maxwait";
    private static final String POOL_RESIZE	= "poolresize";
    private static final String IDLE_TIMEOUT	= "idletimeout";
    private static final String FAIL_CONNECTION 	= "failconnection";
        
	/**
	 * Searches for all the options entered along with the subcommand
	 * and validates them.
	 * It also checks the validity of the Operand.<BR>
	 * @return boolean
	 * @throws CommandValidationException
	 *
	 */
    public boolean validateOptions() 
        throws CommandValidationException {
            return super.validateOptions();
    }                

	/**
	 * Runs the subcommand for creating a connector connection pool.
	 * Creates connector connection pool in respect to the options and
	 * properties provided by the user.<BR>
	 * @throws com.sun.enterprise.tools.cli.framework.CommandException
	 * @throws com.sun.enterprise.tools.cli.framework.CommandValidationException
	 *
	 */    
    public void runCommand()
        throws CommandException, CommandValidationException {
        
        AppServerInstance si = null;
        
        if (!validateOptions()) 
            return;
        try {
            // These two options are read without a null check, so when one is absent the resulting
            // exception is caught below and converted into a CommandException.
            String raName       = findOption(RA_NAME).getValue();
            String conDef	    = findOption(CONNECTION_DEFINITION).getValue();
            String steadyPoolSize = getIntegerOptionValue(STEADY_POOL_SIZE);
            String maxPoolSize  = getIntegerOptionValue(MAX_POOL_SIZE);
            String maxWait      = getIntegerOptionValue(MAX_WAIT);
            String poolResize   = getIntegerOptionValue(POOL_RESIZE);
            String idleTimeout  = getIntegerOptionValue(IDLE_TIMEOUT);
            String failConnection = findOptionVal(FAIL_CONNECTION);
            // Only the text "true", in any letter case, sets the flag. An absent option or a value
            // such as "1" or "yes" leaves it false.
            Boolean bFailConnection = new Boolean(false);

            if(failConnection!=null && 
                failConnection.equalsIgnoreCase("true"))
                bFailConnection = new Boolean(true);
            Properties properties = getProperties();
            
            // The first operand names the new pool and is also echoed in the success message.
            String connectionPoolID = 
                ((Operand)getOperands().get(0)).getName();            
			ServerInstanceManager sim 	= getServerInstanceManager();
            
			si = sim.getServerInstance(getInstanceOption());
			si.createConnectorConnectionPool(raName, conDef, steadyPoolSize, 
                                             maxPoolSize, maxWait, poolResize, idleTimeout,
                                             bFailConnection,properties, connectionPoolID);
            
            printMessage(getLocalizedString("CreatedConnectorConnectionPool") + 
                         " = " + connectionPoolID);            
            
        } catch (Exception e) {
            // Every exception is caught here, including validation exceptions thrown while reading
            // options, and only its localized message is carried into the CommandException.
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateConnectorConnectionPool"));
            throw new CommandException(e.getLocalizedMessage());
        }            
        // This line is reached only when creation succeeded, because the catch block always
        // throws.
        Debug.println(getClass().getName() + " : Command executed");
    }
    
    /**
     * This is a null-tolerant option lookup that returns null when the option was not given,
     * unlike calling findOption(...).getValue() directly.
     */
    protected String findOptionVal(String opt) {
        Option o = findOption(opt);
        if (o!=null) return o.getValue();
        return null;
    }
}
