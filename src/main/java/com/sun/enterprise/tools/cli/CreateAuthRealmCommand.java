/*
 * Creates an authentication realm on a server instance and then applies user-supplied properties
 * to it. runCommand validates options, takes the realm name from the first operand and the class
 * name from --classname, and builds attributes from --property. It creates the realm through the
 * instance's security service, then looks the new realm up and sets the attributes on it. Creating
 * the realm and setting its attributes are separate steps, each with its own error message.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.AuthRealm;
import com.sun.enterprise.admin.servermodel.beans.SecurityServiceComponentBean;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * Command to create an auth realm.
 * Following are the set of options:
 * --classname
 * --property
 *
 */
public class CreateAuthRealmCommand extends    BaseOtherCommand {

    private static final String   CLASS_NAME             = "classname";


    public boolean validateOptions() throws CommandValidationException {
        return super.validateOptions();
    }

    /**
     * Execute the command.
     */
    public void runCommand() 
        throws CommandException, CommandValidationException {

        AttributeList               attrList    = null;
        SecurityServiceComponentBean securityService     = null;
        String                      name        = null;
        
        // A false result ends the command quietly, before any server lookup.
        if (!validateOptions())
        {
           return;
        } // if Option is not valid
        
        // Properties are parsed in this block before createAuthRealm, so a malformed --property
        // value is caught here, reported as a creation failure, and no realm is created.
        try {
            ServerInstanceManager   sim         = getServerInstanceManager();
            // Assumes at least one operand; with none, get(0) throws and the catch below reports
            // it.
            name            = ((Operand) getOperands().get(0)).getName();
            String          className = getClassNameOption();
            attrList        = getAttributeList();
            AppServerInstance instance = sim.getServerInstance(getInstanceOption());
            securityService = instance.getSecurityService();
            securityService.createAuthRealm(name, className);
        } catch(Exception e) {
            Debug.printStackTrace( e );
            printError(getLocalizedString("CannotCreateAuthRealm"));
            throw new CommandException(e.getLocalizedMessage());
        }

        printMessage(getLocalizedString("CreatedAuthRealm",new Object[] {name}));

        // now that authrealm is created get the bean and set attributes
        try {
            // This runs only after the realm exists, so a failure here leaves the realm created
            // but without its properties; getAttributeList never returns null, and an empty list
            // skips the lookup.
            if (attrList != null && !attrList.isEmpty()) {
                AuthRealm authrealm = securityService.getAuthRealm(name);
                AttributeList newAttrList = authrealm.setAttributes(attrList);
                validateAttributeList(attrList,newAttrList);
            }
        } catch(Exception e) {
            Debug.printStackTrace( e );
            printError(getLocalizedString("UseDefaultAttribute"));
            throw new CommandException(e.getLocalizedMessage());
	}

        Debug.println( getClass().getName() + " : Command executed" );
    }

    /**
     * Returns null when --classname is absent, and that null is passed straight to
     * createAuthRealm.
     */
    private String getClassNameOption() {
        Option  classNameOption = findOption( CLASS_NAME );
        String  className        = null;
        if ( classNameOption != null ) {
            className = classNameOption.getValue();
        }
        return(className);
    }

    /**
     * Turns each parsed property into an attribute with a property. prefix, e.g. --property
     * a=1:b=2 gives property.a=1 and property.b=2; returns an empty list, not null, when no
     * properties are given.
     */
    private AttributeList getAttributeList()
        throws CommandValidationException {

        AttributeList attrList = new AttributeList();
        Properties  properties = getProperties();
        if (!properties.isEmpty()) {
            // set as dynamic attribute with property. prefix
            String  attrPrefix = "property.";
            Enumeration propertyNames = properties.propertyNames();
            // now add each property as an attribute
            while ( propertyNames.hasMoreElements() ) {
                String  propertyName = (String)propertyNames.nextElement();
                String  propertyValue = (String)properties.get(propertyName);
                Attribute attr = new Attribute(attrPrefix+propertyName, propertyValue);
                attrList.add(attr);
                Debug.println( "Property(name,value) = "
                + propertyName + " , " + propertyValue );
            }
        }
        return attrList;
    }
}
