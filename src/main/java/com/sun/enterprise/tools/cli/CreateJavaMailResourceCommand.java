/*
 * Creates a JavaMail resource on the server instance chosen by the instance option, in two phases.
 * The JNDI name operand and the mail host, user and from-address options go straight to
 * createJavaMailResource. Every other option and property that was supplied is turned into a JMX
 * attribute by getAttributeList and then applied to the new resource through setAttributes. The
 * attribute list is built before the create call, so an exception while reading options stops the
 * command before anything exists on the server.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.JavaMailResource;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

public class CreateJavaMailResourceCommand extends BaseResourceCommand {

    /**
     * Option names as typed on the command line; getAttributeList maps them to attribute names
     * with different spelling, for example storeprotocol becomes storeProtocol and transprotocol
     * becomes transportProtocol.
     */
    private static final String MAIL_HOST               = "mailhost";
    private static final String MAIL_USER               = "mailuser";
    private static final String FROM_ADDR               = "fromaddress";
    private static final String STORE_PROTOCOL          = "storeprotocol";
    private static final String STORE_PROTOCOL_CLASS    = "storeprotocolclass";
    private static final String TRANS_PROTOCOL          = "transprotocol";
    private static final String TRANS_PROTOCOL_CLASS    = "transprotocolclass";
    private static final String DEBUG                   = "debug";    
    private static final String ENABLED                 = "enabled";    
    private static final String DESCRIPTION             = "description";    

    /**
     * Adds no checks of its own beyond those of BaseResourceCommand.
     */
    public boolean validateOptions()
        throws CommandValidationException
    {
        return super.validateOptions();
    }

    public void runCommand()
        throws CommandException, CommandValidationException
    {
        AppServerInstance si = null;
        String jndiname = null;
        AttributeList attrList = null;
        String mailHost = null;
        String mailUser = null;
        String fromAddr = null;

        // A false result ends the command before any server lookup or creation.
        if(!validateOptions())
            return;
        
        try {
            // These three values are arguments of the create call itself, not settable attributes,
            // so they are read here rather than in getAttributeList.
            mailHost = findOption(MAIL_HOST).getValue();
            mailUser = findOption(MAIL_USER).getValue();
            fromAddr = findOption(FROM_ADDR).getValue();
            //targets not allowed
            Operand jndinameOperand = (Operand) getOperands().get(0);
            jndiname = jndinameOperand.getName();
            // Built before the instance lookup and create call so that an option error aborts
            // while the server is still untouched.
            attrList = getAttributeList();
            ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
            si.createJavaMailResource(jndiname, mailHost, mailUser, fromAddr);
            
        } catch (Exception e) {
            // Any failure in this block is reported with the generic creation error and rethrown
            // as CommandException carrying the cause's localized message.
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreateJavaMailResource"));
            throw new CommandException(e.getLocalizedMessage());            
        }

        // Printed before the attributes are applied, so creation is confirmed to the user even if
        // the second phase then fails.
        printMessage(getLocalizedString("CreatedJavaMailResource")+" = "+jndiname);
        try {
            //Now set all the mandatory/optional attributes
            if ((attrList != null) && (!attrList.isEmpty())) {
                // The resource is fetched again by its JNDI name; the list setAttributes returns
                // is passed with the requested list to validateAttributeList.
                JavaMailResource jr = si.getJavaMailResource(jndiname);
                AttributeList newAttrList = jr.setAttributes(attrList);
                validateAttributeList(attrList, newAttrList);
            }
        } catch (Exception e) {
            // The resource already exists at this point and nothing here removes it, so a failure
            // leaves it with only the settings the create call gave it.
            Debug.printStackTrace(e);
            printError(getLocalizedString("UseDefaultAttribute"));            
            throw new CommandException(e.getLocalizedMessage());            
        }
        Debug.println( getClass().getName() + " : Command executed");        
    }

    /**
     * Each option adds an attribute only if it was supplied, so with no optional options and no
     * properties the list is empty and runCommand skips the second phase. debug and enabled are
     * read with getBooleanOptionValue, the rest as plain strings.
     */
    private AttributeList getAttributeList()
        throws CommandValidationException
    {
        AttributeList attrList = new AttributeList();
        Attribute attr;
        //no mandatory attributes
        
        if (findOption(STORE_PROTOCOL) != null) {
            attr = new Attribute("storeProtocol",
                                 getOptionValue(STORE_PROTOCOL));
            attrList.add(attr);
        }

        if (findOption(STORE_PROTOCOL_CLASS) != null) {
            attr = new Attribute("storeProtocolClass",
                                 getOptionValue(STORE_PROTOCOL_CLASS));
            attrList.add(attr);
        }
        if (findOption(TRANS_PROTOCOL) != null) {
            attr = new Attribute("transportProtocol",
                                 getOptionValue(TRANS_PROTOCOL));
            attrList.add(attr);
        }

        if (findOption(TRANS_PROTOCOL_CLASS) != null) {
            attr = new Attribute("transportProtocolClass",
                                 getOptionValue(TRANS_PROTOCOL_CLASS));
            attrList.add(attr);
        }
        if (findOption(DEBUG) != null) {
            attr = new Attribute("debug", getBooleanOptionValue(DEBUG));
            attrList.add(attr);
        }
        if (findOption(ENABLED) != null) {
            attr = new Attribute("enabled", getBooleanOptionValue(ENABLED));
            attrList.add(attr);
        }
        if (findOption(DESCRIPTION) != null) {
            attr = new Attribute("description", getOptionValue(DESCRIPTION));
            attrList.add(attr);
        }
        // Every property becomes an attribute whose name is prefixed with property., for example a
        // property port=25 becomes attribute property.port with value 25.
        Properties properties = getProperties();
        Enumeration propertyNames = properties.propertyNames();
        while (propertyNames.hasMoreElements()) {
            String propertyName = (String)propertyNames.nextElement();
            String propertyValue = (String)properties.get(propertyName);
            attr = new Attribute("property." + propertyName, propertyValue);
            attrList.add(attr);
            Debug.println("Property(name,value) = " + propertyName + " , " +
                          propertyValue);
        }
        return attrList;
    }
}
