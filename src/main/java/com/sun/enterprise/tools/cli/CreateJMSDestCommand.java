/*
 * Creates a JMS destination through the server instance's JMS component. The destination name
 * comes from the first operand and the type from the desttype option, and server properties are
 * passed unchanged. No attributes are set afterwards.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JMSComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Properties;

public class CreateJMSDestCommand extends BaseJMSCommand
{

   public CreateJMSDestCommand()
   {
   }

   /**
    * Sets the command name; the no-argument constructor leaves it unset.
    */
   public CreateJMSDestCommand( String commandName )
   {
      setName( commandName );
   }

   public boolean validateOptions() throws CommandValidationException
   {
      return super.validateOptions();
   }

   public void runCommand() throws CommandException, CommandValidationException
   {
      // A false result ends the command with no destination created and no message.
      if( !validateOptions() )
         return;
      try
      {
         ServerInstanceManager sim = getServerInstanceManager();
         AppServerInstance si = sim.getServerInstance(getInstanceOption());
         JMSComponentBean jmsComponent = si.getJMSComponent();

	 // there is only one operand
         String destName = ((Operand)operands.get(0)).getName();       
         // The type string is passed on without any check in this class.
         String destType = findOption("desttype").getValue();
         Properties properties = getProperties();

         jmsComponent.createDestination(destName, destType, properties);
         // Unlike the other create commands, success is printed inside the try, so it appears only
         // if createDestination returned normally.
         printMessage(getLocalizedString("CreatedJMSDestination")+
                       " = "+destName);
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateJMSDestination"));
         throw new CommandException( e.getLocalizedMessage() );
      }
      Debug.println(getClass().getName() + " : Command executed");
   }
}
