/*
 * Creates a persistence manager factory resource on the server instance chosen by the instance
 * option, in two phases. Only the JNDI name operand goes to
 * createPersistenceManagerFactoryResource; the factory class, the JDBC resource JNDI name,
 * enabled, description and any properties are applied afterwards as JMX attributes through
 * setAttributes on the resource fetched back by the same name. getAttributeList runs before the
 * instance lookup, so an option error stops the command before the server is contacted.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.AppServerInstance;
import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

public class CreatePersistenceManagerResourceCommand extends BaseResourceCommand {

    /**
     * Command-line option names; getAttributeList maps jdbcjndiname to the attribute
     * JdbcResourceJndiName, which unlike the others starts with a capital letter.
     */
    private static final String FACTORY_CLASS     = "factoryclass";    
    private static final String JDBC_JNDI = "jdbcjndiname";    
    private static final String ENABLED   = "enabled";    
    private static final String DESCRIPTION = "description";    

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

        if(!validateOptions())
            return;
        
        try {
            //targets not allowed
            Operand jndinameOperand = (Operand) getOperands().get(0);
            jndiname = jndinameOperand.getName();
            attrList = getAttributeList();
            ServerInstanceManager sim = getServerInstanceManager();
            si = sim.getServerInstance(getInstanceOption());
            // The name alone is enough to create the resource; every other setting, including the
            // JDBC resource it refers to, is optional at this stage.
            si.createPersistenceManagerFactoryResource(jndiname);
            
        } catch (Exception e) {
            // Any failure in this block is printed as the creation error and rethrown as
            // CommandException with the cause's localized message.
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotCreatePersistenceManagerResource"));
            throw new CommandException(e.getLocalizedMessage());            
        }

        printMessage(getLocalizedString("CreatedPersistenceManagerResource")+" = "+jndiname);
        try {
            //Now set all the mandatory/optional attributes
            if ((attrList != null) && (!attrList.isEmpty())) {
                // An empty attribute list skips this lookup, leaving the resource exactly as the
                // create call made it.
                PersistenceManagerFactoryResource pmf = si.getPersistenceManagerFactoryResource(jndiname);
                AttributeList newAttrList = pmf.setAttributes(attrList);
                validateAttributeList(attrList, newAttrList);
            }
        } catch (Exception e) {
            // The resource already exists here; this failure does not remove it.
            Debug.printStackTrace(e);
            printError(getLocalizedString("UseDefaultAttribute"));            
            throw new CommandException(e.getLocalizedMessage());            
        }
        Debug.println( getClass().getName() + " : Command executed");
    }

    /**
     * Adds attributes only for options actually given, so omitting all of them and passing no
     * properties yields an empty list.
     */
    private AttributeList getAttributeList()
        throws CommandValidationException
    {
        AttributeList attrList = new AttributeList();
        Attribute attr;
        
        //no mandatory attributes

        if (findOption(FACTORY_CLASS) != null) {
            attr = new Attribute("factoryClass",
                                 getOptionValue(FACTORY_CLASS));
            attrList.add(attr);
        }
        if (findOption(JDBC_JNDI) != null) {
            attr = new Attribute("JdbcResourceJndiName",
                                 getOptionValue(JDBC_JNDI));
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
        // Each property name gets the prefix property., for example a property mode=fast gives
        // attribute property.mode with value fast.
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
