/*
 * Creates a JDBC resource that refers to an existing connection pool, then sets its optional
 * enabled flag and description. runCommand first scans the instance's pools for one whose name
 * attribute equals the connectionpoolid option. If none matches, it stops before anything is
 * created. It then creates the resource under the JNDI name given by the first operand, prints
 * success, and applies the collected attributes to the new resource.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JDBCConnectionPool;
import com.sun.enterprise.admin.servermodel.beans.JDBCResource;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import javax.management.Attribute;
import javax.management.AttributeList;

public class CreateJDBCResourceCommand extends BaseResourceCommand
{
   /**
    * Option naming the pool the new resource must refer to; the pool has to exist already.
    */
   private static final String CONNECTION_POOL_ID = "connectionpoolid";

   private static final String ENABLED = "enabled";

   private static final String DESCRIPTION = "description";

   public boolean validateOptions() throws CommandValidationException
   {
      return super.validateOptions();
   }

   public void runCommand() throws CommandException, CommandValidationException
   {
      AppServerInstance si = null;
      String jndiname = null;
      AttributeList attrList = null;

      // A false result ends the command with no resource created and no message.
      if( !validateOptions() )
         return;

      try
      {
         String connectionPoolID = findOption( CONNECTION_POOL_ID ).getValue();
         // there is only one operand
         jndiname = ((Operand)getOperands().get(0)).getName();
   
         ServerInstanceManager sim = getServerInstanceManager();
   
         si = sim.getServerInstance(getInstanceOption());
   
         // Linear scan over all pools, stopping at the first whose name equals the option exactly,
         // case included; an empty iterator leaves bExists false.
         ServerModelIterator  iter = si.getJDBCConnectionPools();
         boolean bExists = false;
         JDBCConnectionPool connectionpool = null;
         while (iter.hasNext()) 
         {
             connectionpool = (JDBCConnectionPool)iter.next();
             String sPoolName = (String)connectionpool.getAttribute("name");
             if (sPoolName.equals(connectionPoolID))
             {
                bExists = true;
                break;
             }
         }
   
         if (!bExists)
         {
             // Thrown inside the try, so it is caught below and reported as a CommandException
             // with the generic failure message.
             throw new CommandValidationException(
                               getLocalizedString("ReferenceNotExists",
                                     new Object[]{connectionPoolID}) );
         }
         // attributes specified
         attrList = getAttributeList();
   
         // The attribute list was built just above, so option parsing errors stop the command
         // before the resource exists.
         si.createJDBCResource(jndiname, connectionPoolID );
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateJDBCResource"));
         throw new CommandException( e.getLocalizedMessage() );
      }
      // Printed before attributes are applied, so a later failure leaves the resource created with
      // its default values.
      printMessage(getLocalizedString("CreatedJDBCResource")+" = "+
                    jndiname);

      try
      {
         if ( (attrList != null) && (!attrList.isEmpty()) )
         {
            JDBCResource jr = si.getJDBCResource(jndiname);

            // The returned list holds the attributes actually set; validateAttributeList compares
            // it with the request.
            AttributeList newAttrList = jr.setAttributes(attrList);
            validateAttributeList(attrList, newAttrList);
         }
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("UseDefaultAttribute"));
         throw new CommandException( e.getLocalizedMessage() );
      }

      Debug.println(getClass().getName() + " : Command executed");
   }

   /**
    * Only enabled and description are collected; unlike the pool command, no server properties are
    * added here.
    */
   private AttributeList getAttributeList()
            throws CommandValidationException
   {
      AttributeList attrList = new AttributeList();
      if( findOption( ENABLED ) != null )
      {
         Attribute attr = new Attribute( "enabled",
                                         getBooleanOptionValue(ENABLED) );
         attrList.add(attr);
      }

      if( findOption( DESCRIPTION ) != null )
      {
         Attribute attr = new Attribute( "description",
                                         getOptionValue(DESCRIPTION) );
         attrList.add(attr);
      }

      return attrList;
   }

}
