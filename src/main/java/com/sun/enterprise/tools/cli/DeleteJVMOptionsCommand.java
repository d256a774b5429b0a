package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JVMComponentBean;
import com.sun.enterprise.admin.servermodel.beans.Profiler;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Arrays;
import java.util.Vector;

/**
 *  This is a local command that deletes a list of existing JVM 
 *  options from the JVM options list. 
 *
 *  Command usage:
 *  <pre>
 *  delete-jvm-options [instance=server] [profile=profile] [profiler=true] jvm_options
 *
 *  options:
 *  --instance	Name of the instance from which to delete JVM options   
 *  --profile	Name of profile from which to delete JVM options
 *  --profiler	if true operates on the list of profiler options
 *
 *  operands:
 *  jvm_options 	The list of JVM options to delete
 *  </pre>
 *  
 */
public class DeleteJVMOptionsCommand extends BaseOtherCommand {

    public DeleteJVMOptionsCommand() {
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
     *	Execute the delete JVM options command.
     *	@exception  CommandException
     *  @exception  CommandValidationException
     */

    public void runCommand()
        throws CommandException, CommandValidationException {

        if (!validateOptions()) {
            return;
        }

	// the JVM component of the application server instance.
	JVMComponentBean  jvmOption = null; 
        Profiler profiler = null;

	// Decides once whether the profiler's option list or the JVM's own list is edited. The same
	// flag picks the setter at the end.
	boolean bProfiler = isProfiler();

	String[] sJVMOptionsArray;
	String  sJVMOptions;

        try {
            //get the instance on which this operation has to be
            //performed
            ServerInstanceManager sim = getServerInstanceManager();

            AppServerInstance si = sim.getServerInstance(getInstanceOption());
            jvmOption = si.getJVMComponent();

	    if(bProfiler) {
	    	profiler = jvmOption.getProfiler();
		// A missing profiler raises NoProfilers, which the catch below wraps. The user sees
		// CannotDeleteJVMOptions, then the NoProfilers text.
		if (profiler == null) {
		    throw new CommandException(getLocalizedString("NoProfilers"));
		}
		// read current list of profiler options 
                // as an array of strings
                sJVMOptionsArray = profiler.getJvmOptions();
	    }	else {
                // read current list of jvm options as an array of strings
                sJVMOptionsArray = jvmOption.getJvmOptions();
 	    }

            // read list of jvm options to delete from the operand
            sJVMOptions = ((Operand)getOperands().get(0)).getName();
        } catch ( Exception e ) {
            Debug.printStackTrace( e );
	    printError( getLocalizedString( "CannotDeleteJVMOptions" ) );
            throw new CommandException( e.getLocalizedMessage() );
        }

        // The current options are copied into a Vector so entries can be removed. The array read
        // from the server is not edited in place.
        Vector sJVMOptionsVector =
            new Vector ( Arrays.asList( sJVMOptionsArray )  );

	// read list of jvm options to delete as an array of strings
	String[] sJVMOptionsList = getOptionsList( sJVMOptions );

        // The size before removal, compared afterwards to tell whether anything matched.
        // removeElement drops only the first equal entry, so an option that appears twice must be
        // named twice to remove both copies.
        int iOriginalLen = sJVMOptionsVector.size();

        // Remove legit properties from the list of vectors
        for ( int ii = 0; ii < sJVMOptionsList.length; ii++ )
        {
	    // delete the element but don't exit if the element
	    // doesn't exist.
	    if ( !sJVMOptionsVector.removeElement( sJVMOptionsList[ ii ] ) )
	    {
                // error, property does not exist
		printMessage(
		getLocalizedString( "JVMOptionDoesNotExist",
				    new Object[] { sJVMOptionsList[ ii ] } ) );
	    }
	    // A missing option is only reported and does not stop the loop.
	    Debug.println( "sJVMOptionsList[" + ii +"]= " + sJVMOptionsList[ ii ] );
        }

        // refresh the final array of remaining options
        sJVMOptionsList = (String[]) sJVMOptionsVector.toArray( new String[0] );

	// Fails only when no requested option matched. A partial match still proceeds. For example,
	// with current [a, b, c] and a request for [b, x], x is reported missing, the length falls
	// from 3 to 2, and [a, c] is written back.
	if( iOriginalLen == sJVMOptionsList.length )
	{
	    throw new CommandException(getLocalizedString( "NoJVMOptionsToDelete" ));
	}

        // now override current list of JVM options with new list
	try
	{
	    // The remaining list replaces the stored one as a whole. Nothing was written before this
	    // point, so a failed match above leaves the server unchanged.
	    if ( bProfiler ) {
                profiler.setJvmOptions( sJVMOptionsList );
            } else {
	        jvmOption.setJvmOptions( sJVMOptionsList );
	    }
	}
	catch( Exception e )
	{
	    Debug.printStackTrace( e );
	    printError( getLocalizedString( "CannotDeleteJVMOptions" ) );
	    throw new CommandException( e.getLocalizedMessage() );
        }

	// Printed only after the new list was stored.
	printMessage(getLocalizedString( "DeletedJVMOptions" ));
    }
}
