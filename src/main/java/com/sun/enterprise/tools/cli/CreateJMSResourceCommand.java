/*
 * Creates a JMS resource on a server instance from a JNDI name, a resource type and server
 * properties. validateOptions rejects any resource type outside the four JMS interface names.
 * runCommand calls it before doing any work and then passes the type and properties to
 * createJMSResource in a single call. No separate attribute step follows.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Properties;

public class CreateJMSResourceCommand extends BaseResourceCommand
{
   private static final String RESOURCE_TYPE = "resourcetype";

   private static final String ENABLED = "enabled";

   private static final String DESCRIPTION = "description";

   /**
    * The only accepted resourcetype values, matched exactly.
    */
   private static final String QUEUE = "javax.jms.Queue",
                               TOPIC = "javax.jms.Topic",
                               QUEUE_FACTORY = "javax.jms.QueueConnectionFactory",
                               TOPIC_FACTORY = "javax.jms.TopicConnectionFactory";

   public boolean validateOptions() throws CommandValidationException
   {
      if( !super.validateOptions() )
         return false;

      String resType = findOption( RESOURCE_TYPE ).getValue();

      // Uses case-sensitive equals, so javax.jms.queue is rejected although javax.jms.Queue is
      // accepted.
      if (!( (resType.equals(QUEUE)) || (resType.equals(TOPIC)) ||
               (resType.equals(QUEUE_FACTORY)) ||
               (resType.equals(TOPIC_FACTORY)) ))
      {
         // runCommand calls validateOptions outside its try block, so this exception reaches the
         // caller unchanged instead of being wrapped in a CommandException.
         throw new CommandValidationException( getLocalizedString("InvalidResourceType",
                      new Object[]{resType}) );
      }

      return true;
   }

   public void runCommand() throws CommandException, CommandValidationException
   {
      AppServerInstance si = null;
      String jndiname = null;

      if( !validateOptions() )
         return;

      try
      {
         String resType = findOption( RESOURCE_TYPE ).getValue();
         // there is only one operand
         jndiname = ((Operand)getOperands().get(0)).getName();
 
         ServerInstanceManager sim = getServerInstanceManager();
   
         si = sim.getServerInstance(getInstanceOption());
   
         Properties properties = getProperties();
         // Properties go to the server with the create call, so there is no follow-up
         // setAttributes step as in the JDBC commands.
         si.createJMSResource(jndiname, resType, properties);
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateJMSResource"));
         throw new CommandException( e.getLocalizedMessage() );
      }
      // Printed only after createJMSResource returns, since any failure above has already thrown.
      printMessage(getLocalizedString("CreatedJMSResource")+" = "+
                    jndiname);
      Debug.println(getClass().getName() + " : Command executed");
   }

}
