package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JDBCResource;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

/**
 *  This command deletes an existing JDBC connection pool.
 *  The pool is not deleted while a JDBC resource still refers to it.
 * 
 *  Command usage:
 *  <pre>
 *  delete-jdbc-connection-pool [--instance server | --profile profile] jdbcconnectionpool_name
 *
 *  options:
 *	instance	 Name of the application server instance
 *	profile	   Name of the profile 
 *
 *  operands:
 *  jdbcconnectionpool_name     Name of the JDBC connection pool to be
 *		deleted.
 *  </pre>
 *  
 */
public class DeleteJDBCConnectionPoolCommand extends BaseResourceCommand {

    public DeleteJDBCConnectionPoolCommand() {
    }
    
    /**
     *	Verify command options and operands.
     *	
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
            String connectionPoolID = ((Operand)getOperands().get(0)).getName();

            // First make sure there are no JDBCResources that reference the pool.
            ServerModelIterator iter = si.getJDBCResources(); 
             
            // Set when a JDBC resource still names this pool. A set flag blocks the deletion.
            boolean referenceExists = false;
            // Holds the last resource examined, so after the break it is the resource that refers
            // to the pool.
            JDBCResource jdbcResource = null;
            // The scan stops at the first resource whose pool attribute equals the operand. The
            // comparison is case-sensitive.
            while(iter.hasNext()) {
                jdbcResource = (JDBCResource)iter.next();
                // Each resource's "pool" attribute holds the name of the connection pool it uses.
                String pool = (String)jdbcResource.getAttribute("pool");
                Debug.println("Pool value = " + pool);
                if (pool.equals(connectionPoolID)) {
                    referenceExists = true;
                    break; 
                }
            }
            // A reference leaves the pool in place. The command names the referring resource and
            // returns normally, without an exception, so the final debug line is skipped too.
            if (referenceExists) {
                printMessage(getLocalizedString("ReferenceExists", 
                    new Object[]{jdbcResource.getDisplayName()}));
                return; 
            }
            // There are no references to the connectionpool, so safely delete it.
            si.deleteJDBCConnectionPool(connectionPoolID); 
            // Reached only when no JDBC resource named the pool.
            printMessage(getLocalizedString("DeletedConnectionPool") + 
		" = " + connectionPoolID);
        } catch(Exception e) {
            Debug.printStackTrace(e);
	    printError(getLocalizedString("CannotDeleteConnectionPool"));
            throw new CommandException(e.getLocalizedMessage());
        }
        Debug.println(this.getClass().getName() + " : Command executed");
    }
}
