/*
 * Adds JVM options to a server instance, either to its plain JVM options or to its profiler's
 * options. runCommand reads the current option array and splits the first operand into new options
 * with getOptionsList. It then appends each new option not already present. If nothing was added
 * it throws; otherwise the whole merged array is written back to the same target.
 */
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

public class CreateJVMOptionsCommand extends BaseOtherCommand
{

   public boolean validateOptions() throws CommandValidationException
   {
      return super.validateOptions();
   }

   public void runCommand() throws CommandException, CommandValidationException
   {
      if( !validateOptions() )
         return;

      JVMComponentBean jvmOption = null;	
      Profiler profiler = null;
      String[] sJVMOptionsArray;
      // Decides once whether both the read and the write go to the profiler or to the plain JVM
      // component.
      boolean bProfiler = isProfiler();
      String sJVMOptions;
      try
      {
         ServerInstanceManager sim = getServerInstanceManager();

	 AppServerInstance si =  sim.getServerInstance(getInstanceOption());

	 jvmOption = si.getJVMComponent();

         if (bProfiler)
         {
            profiler = jvmOption.getProfiler();
            if (profiler == null)
            {
                // Thrown inside the try, so the generic CannotCreateJVMOptions error is printed
                // and it is rethrown as a CommandException.
                throw new CommandException( getLocalizedString("NoProfilers") );
            }    
            sJVMOptionsArray = profiler.getJvmOptions();
         } 
         else
         {
            sJVMOptionsArray = jvmOption.getJvmOptions();
         }

         // All new options arrive in this one operand and are split apart later by getOptionsList.
         sJVMOptions = ((Operand)getOperands().get(0)).getName();
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateJVMOptions"));
         throw new CommandException( e.getLocalizedMessage() );
      }

      // create a vector from the array
      Vector sJVMOptionsVector = new Vector(Arrays.asList(sJVMOptionsArray));

      // keep the original length of the array
      int iOriginalLen = sJVMOptionsVector.size();

      // Each option is appended unless an equal string is already present, and an existing one is
      // reported. A repeat within the input is caught too, because its first occurrence was
      // already appended. Example: existing {-server}, input -server and -Xmx512m gives a report
      // for -server and the list {-server, -Xmx512m}.
      String[] sJVMOptionsList = getOptionsList(sJVMOptions);
      for (int ii=0; ii< sJVMOptionsList.length; ii++)
      {
         if(sJVMOptionsVector.contains(sJVMOptionsList[ii]))
         {
            printMessage(getLocalizedString("JVMOptionExist", new Object[]
                                            {sJVMOptionsList[ii]}));
         }
         else 
         {
            sJVMOptionsVector.addElement(sJVMOptionsList[ii]);
         }
         Debug.println("sJVMOptionsList["+ii+"]= " +sJVMOptionsList[ii]); 
      }

      // Any growth in length means at least one option was appended; with existing {-server} and
      // input -server only, the length stays 1 and the command fails.
      sJVMOptionsList = (String[])(sJVMOptionsVector.toArray(new String[0]));

      // if the length of the array remains the same...
      if (iOriginalLen == sJVMOptionsList.length)
      {
         throw new CommandException( getLocalizedString("NoJVMOptionsToCreate") );
      }

      try
      {
         // Writes the full merged array, existing options first, replacing the target's previous
         // list.
         if (bProfiler)
         {
            profiler.setJvmOptions(sJVMOptionsList);
         }
         else
         {
            jvmOption.setJvmOptions(sJVMOptionsList);
         }
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateJVMOptions"));
         throw new CommandException( e.getLocalizedMessage() );
      }
      // Printed only when at least one option was added and written without error.
      printMessage(getLocalizedString("CreatedJVMOptions"));
   }

}
