/*
 * Creates an IIOP listener on a server instance's ORB component, then applies any optional port,
 * enabled and property settings to it. runCommand validates options and collects the optional
 * settings into a JMX AttributeList. It then adds the listener using the first operand as its id
 * and the listeneraddress option as its address, and reports success. Last, it fetches the new
 * listener from the ORB bean, sets the collected attributes, and passes the requested and returned
 * lists to validateAttributeList.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.IiopListener;
import com.sun.enterprise.admin.servermodel.beans.ORBComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

public class CreateIIOPListenerCommand extends BaseOtherCommand
{

   /**
    * Option whose integer value becomes the listener's port attribute.
    */
   private static final String IIOP_PORT = "iiopport";

   /**
    * Option whose boolean value becomes the listener's enabled attribute.
    */
   private static final String ENABLED = "enabled";

   public boolean validateOptions() throws CommandValidationException
   {
      return super.validateOptions();
   }

   public void runCommand() throws CommandException, CommandValidationException
   {
      ORBComponentBean orbBean = null;
      String listenerID = null;

      AttributeList attrList = null;

      // A false result ends the command quietly: no listener is created and nothing is printed.
      if( !validateOptions() )
         return;

      try
      {
         ServerInstanceManager sim = getServerInstanceManager();

         AppServerInstance si = sim.getServerInstance(getInstanceOption());

         orbBean = si.getORBComponent();

         String listenerAddress =
                 findOption("listeneraddress").getValue();

         // there is only one operand
         listenerID = ((Operand)getOperands().get(0)).getName();

         // Built before addIiopListener, so a bad option value is caught below and the listener is
         // never added.
         attrList = getAttributeList();

         orbBean.addIiopListener(listenerID, listenerAddress);
      }
      catch( Exception e )
      {
         Debug.printStackTrace( e );
         printError(getLocalizedString("CannotCreateIIOPListener"));
         // Any failure in this block, including option parsing, is reported with one generic
         // message and rethrown with only the cause's localized message.
         throw new CommandException( e.getLocalizedMessage() );
      }
      // Success is printed before the attributes are applied, so a failure in the next block
      // follows this message and the listener keeps whatever values it was created with.
      printMessage(getLocalizedString("CreatedIIOPListener",
                       new Object[]{listenerID}));

      try
      {
         if ( (attrList != null) && (!attrList.isEmpty()) )
         {
            IiopListener l = orbBean.getIiopListener(listenerID);

            // setAttributes returns the attributes it actually set, and validateAttributeList
            // compares that list with the one requested.
            AttributeList newAttrList = l.setAttributes(attrList);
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
    * Adds an attribute only for options that were given: iiopport becomes port, enabled becomes
    * enabled, and each property becomes "property." plus its name, so a property named foo with
    * value bar becomes attribute property.foo with value bar.
    */
   private AttributeList getAttributeList()
            throws CommandValidationException
   {
      AttributeList attrList = new AttributeList();
      if( findOption(IIOP_PORT) != null )
      {
         Attribute attr = new Attribute("port",
                                        getIntegerOptionValue(IIOP_PORT));
         attrList.add(attr);
      }

      if( findOption(ENABLED) != null )
      {
         Attribute attr = new Attribute("enabled",
                                        getBooleanOptionValue(ENABLED));
         attrList.add(attr);
      }

      String attrPrefix, propertyName, propertyValue;

      Properties properties = getProperties();

      if( !properties.isEmpty() )
      {
         attrPrefix = "property.";
         for (Enumeration e = properties.propertyNames();
              e.hasMoreElements() ;)
         {
            propertyName = (String) e.nextElement();
            // Values are cast to String, so each property value must be a String or this throws
            // ClassCastException.
            propertyValue = (String)properties.get(propertyName);
            Attribute attr = new Attribute(attrPrefix + propertyName,
                                           propertyValue);
            attrList.add(attr);
            Debug.println("Property(name,value) = " + propertyName + " , " +
                                             propertyValue);
         }
      }
      return attrList;
   }

}
