/*
 * Creates a JDBC connection pool on a server instance and then sets its optional settings.
 * runCommand validates options and builds an AttributeList from them, checking the isolation level
 * and validation method. It then creates the pool from the first operand and the
 * datasourceclassname option, prints success, and fetches the pool back to apply the attributes.
 * The list is built before the pool exists, so an invalid value stops the command with no pool
 * created. Attribute failures after creation leave the pool in place and report that default
 * values are used.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JDBCConnectionPool;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

public class CreateJDBCConnectionPoolCommand extends BaseResourceCommand
{

   /**
    * Option whose value is passed to createJDBCConnectionPool as the data source class.
    */
   private static final String DATA_SOURCE_CLASS = "datasourceclassname";

   private static final String RES_TYPE = "restype";

   /**
    * The next five options are read as integers and stored as steadyPoolSize, maxPoolSize,
    * maxWaitTime, resizeValue and idleTimeout.
    */
   private static final String STEADY_POOL_SIZE = "steadypoolsize";

   private static final String MAX_POOL_SIZE = "maxpoolsize";

   private static final String MAX_WAIT = "maxwait";

   private static final String POOL_RESIZE = "poolresize";

   private static final String IDLE_TIMEOUT = "idletimeout";

   /**
    * Only these four isolation level names below are accepted, compared ignoring case.
    */
   private static final String TRANS_ISOLATION_LEVEL = "isolationlevel";

   private static final String IS_ISOLATION_GUARANTEED = "isisolationguaranteed";

   /**
    * Read as a boolean and stored as isValidationRequired.
    */
   private static final String IS_CONNECTION_VALIDATE_REQ = "isconnectvalidatereq";

   private static final String VALIDATION_METHOD = "validationmethod";

   private static final String VALIDATION_TABLE = "validationtable";

   /**
    * Read as a boolean and stored under the attribute name failAll.
    */
   private static final String FAIL_CONNECTION = "failconnection";

   private static final String DESCRIPTION = "description";

   /**
    * Only these three validation method names are accepted, compared ignoring case.
    */
   private static final String AUTO_COMMIT = "auto-commit";

   private static final String META_DATA = "meta-data";

   private static final String TABLE = "table";

   /**
    * Accepted isolation levels; any other value makes getAttributeList throw.
    */
   private static final String UNCOMMITTED = "read-uncommitted";

   private static final String COMMITTED = "read-committed";

   private static final String REPEATABLE = "repeatable-read";

   private static final String SERIALIZABLE = "serializable";

   public boolean validateOptions() throws CommandValidationException
   {
      return super.validateOptions();
   }

   public void runCommand() throws CommandException, CommandValidationException
   {
      AppServerInstance si = null;
      String connectionPoolID = null;
      AttributeList attrList = null;

      // A false result ends the command with no pool created and no message.
      if( !validateOptions() )
         return; 

      try
      {
         String datasourceClass = findOption( DATA_SOURCE_CLASS ).getValue();
         // there is only one operand
         connectionPoolID = ((Operand)getOperands().get(0)).getName();

         // attributes specified
         attrList = getAttributeList(connectionPoolID);

         // By this point the attributes are built, so an isolation level or validation method
         // error has already aborted the command before any server call.
         ServerInstanceManager sim = getServerInstanceManager();
   
         si = sim.getServerInstance(getInstanceOption());

         si.createJDBCConnectionPool( connectionPoolID, datasourceClass );
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateConnectionPool"));
         // Validation errors from getAttributeList are caught here too and come out as a
         // CommandException rather than a CommandValidationException.
         throw new CommandException( e.getLocalizedMessage() );
      }
      // Printed before attributes are applied; a later attribute failure leaves the created pool
      // in place.
      printMessage(getLocalizedString("CreatedConnectionPool")+" = "+
                    connectionPoolID);

      try
      {
         // Skipped when no optional setting or property was given.
         if ( (attrList != null) && (!attrList.isEmpty()) )
         {
            JDBCConnectionPool jr = si.getJDBCConnectionPool(connectionPoolID);

            // setAttributes returns the attributes actually set, which validateAttributeList
            // checks against the request.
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
    * Adds an attribute only for each option that was given, converting it to a String, Integer or
    * Boolean as the attribute expects. Server properties are then appended as "property." plus the
    * name. The connectionPoolID argument is not read.
    */
   private AttributeList getAttributeList(String connectionPoolID)
            throws CommandValidationException
   { 
      AttributeList attrList = new AttributeList();

      if( findOption( RES_TYPE ) != null )
      {
         Attribute attr = new Attribute( "resType",
                                         getOptionValue(RES_TYPE) );
         attrList.add(attr);
      }

      if( findOption( STEADY_POOL_SIZE ) != null )
      {
         Attribute attr = new Attribute( "steadyPoolSize",
                                         getIntegerOptionValue(STEADY_POOL_SIZE) );
         attrList.add(attr);
      }
      
      if( findOption( MAX_POOL_SIZE ) != null )
      {
         Attribute attr = new Attribute( "maxPoolSize",
                                         getIntegerOptionValue(MAX_POOL_SIZE) );
         attrList.add(attr);
      }
         
      if( findOption( MAX_WAIT ) != null )
      {
         Attribute attr = new Attribute( "maxWaitTime", 
                                         getIntegerOptionValue(MAX_WAIT) );
         attrList.add(attr);
      }

      if( findOption( POOL_RESIZE ) != null )
      {
         Attribute attr = new Attribute( "resizeValue",
                                         getIntegerOptionValue(POOL_RESIZE) );
         attrList.add(attr);
      }

      if( findOption( IDLE_TIMEOUT ) != null )
      {
         Attribute attr = new Attribute( "idleTimeout",
                                         getIntegerOptionValue(IDLE_TIMEOUT) );
         attrList.add(attr);
      }

      if( findOption( TRANS_ISOLATION_LEVEL ) != null )
      {
         String isolationLevel = getOptionValue(TRANS_ISOLATION_LEVEL);
         // A value outside the four levels, such as snapshot, throws; case is ignored, so
         // READ-COMMITTED passes and is stored exactly as typed.
         if ((isolationLevel != null) &&
             (!( (isolationLevel.equalsIgnoreCase(UNCOMMITTED)) ||
                 (isolationLevel.equalsIgnoreCase(COMMITTED)) ||
                 (isolationLevel.equalsIgnoreCase(REPEATABLE)) ||
                 (isolationLevel.equalsIgnoreCase(SERIALIZABLE)) ) ) )

         {
            throw new CommandValidationException( getLocalizedString("InvalidIsolationLevel",
                         new Object[]{isolationLevel}) );
         }
         Attribute attr = new Attribute( "transactionIsolationLevel",
                                         getOptionValue(TRANS_ISOLATION_LEVEL) );
         attrList.add(attr);
      }

      if( findOption( IS_ISOLATION_GUARANTEED ) != null )
      {
         Attribute attr = new Attribute( "isIsolationLevelGuaranteed",
                                         getBooleanOptionValue(IS_ISOLATION_GUARANTEED) );
         attrList.add(attr);
      }

      if( findOption( IS_CONNECTION_VALIDATE_REQ ) != null )
      {
         Attribute attr = new Attribute( "isValidationRequired",
                                         getBooleanOptionValue(IS_CONNECTION_VALIDATE_REQ) );
         attrList.add(attr);
      }

      if( findOption( VALIDATION_METHOD ) != null )
      {
         String sMethod = getOptionValue(VALIDATION_METHOD);
         // A null value skips the check and is added as a null-valued validationMethod attribute.
         if (sMethod != null)
         {
            // Only auto-commit, meta-data or table pass, ignoring case; for example Table is
            // stored as Table.
            if ((!sMethod.equalsIgnoreCase(AUTO_COMMIT)) &&
                (!sMethod.equalsIgnoreCase(META_DATA)) &&
                (!sMethod.equalsIgnoreCase(TABLE)))
            {
               throw new CommandValidationException( getLocalizedString("InvalidValidationMethod",
                            new Object[]{sMethod}) );
            }
         }
         Attribute attr = new Attribute( "validationMethod",
                                         sMethod );
         attrList.add(attr);
      }

      if( findOption( VALIDATION_TABLE ) != null )
      {
         Attribute attr = new Attribute( "validationTable",
                                         getOptionValue(VALIDATION_TABLE) );
         attrList.add(attr);
      }

      if( findOption( FAIL_CONNECTION ) != null )
      {
         Attribute attr = new Attribute( "failAll",
                                         getBooleanOptionValue(FAIL_CONNECTION) );
         attrList.add(attr);
      }

      if( findOption( DESCRIPTION ) != null )
      {
         Attribute attr = new Attribute( "description",
                                         getOptionValue(DESCRIPTION) );
         attrList.add(attr);
      }

      String attrPrefix, propertyName, propertyValue;
      attrPrefix = "property.";
      Properties properties = getProperties();
      // No emptiness check is needed: an empty Properties makes the loop run zero times.
      for (Enumeration e = properties.propertyNames();
           e.hasMoreElements() ;)
      {
         propertyName = (String) e.nextElement();
         // Each value is cast to String, so a non-String value throws ClassCastException.
         propertyValue = (String)properties.get(propertyName);
         Attribute attr = new Attribute(attrPrefix + propertyName,
                                        propertyValue);
         attrList.add(attr);
         Debug.println("Property(name,value) = " + propertyName + " , "
                                                    + propertyValue );
      }

      return attrList;
   }

}
