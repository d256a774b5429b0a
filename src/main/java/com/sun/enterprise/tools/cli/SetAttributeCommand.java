/*
 * Sets attributes from operands of the form name=value and prints what was set. runCommand
 * validates options, parses each operand into a JMX Attribute using getSingleAttributeValueIndex
 * and removeEscapeChars, and prepends the optional prefix to every name. It then passes the whole
 * list to the server instance manager in one call, picking the monitoring or generic setter by
 * isMonitoring(). The list the manager returns, not the one sent, is what gets printed, one line
 * per attribute.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Iterator;

import javax.management.Attribute;
import javax.management.AttributeList;

public class SetAttributeCommand extends BaseConfigurationCommand {

    /**
     * Double quotes mark spans in which an '=' is not taken as the name/value separator.
     */
    private static final char DOUBLE_QUOTE_CHAR = '\"';    

    /**
     * Constructor 
     */
    public SetAttributeCommand() {

    }

 
    /** 
     * Validates the options specified 
     *
     * @return <code>boolean</code> true
     *
     * @exception CommandValidationException
     */
    public boolean validateOptions()
	throws CommandValidationException {
    	
	    return super.validateOptions();
    }

   
    /** 
     * This method gets called after validateOptions method is called 
     *
     * @exception CommandException, CommandValidationException
     */


    public void runCommand() 
	throws CommandException, CommandValidationException {

        if (!validateOptions()) {
            return;
        }

        ServerInstanceManager sim = getServerInstanceManager();
        // Parsing stops at the first malformed operand with a CommandValidationException, so
        // nothing is sent to the server in that case.
        AttributeList list = getAttributes();

        // The prefixed list replaces the original, so the setter call and validateAttributeList
        // both receive the full prefixed names.
        list = setPrefixForAllAttributes(list);

        AttributeList setAttributes = null;

        // Any exception from either setter is reported and rethrown as a CommandException carrying
        // only its message.
        try {
            if (isMonitoring()) {
                setAttributes = sim.setMonitorAttributes(list);
            } else {
                setAttributes = sim.setGenericAttributes(list);
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
            printError(getLocalizedString("CannotSetAttribute"));
            throw new CommandException(e.getMessage());
        }

        if (isMonitoring() == false) {
            validateAttributeList(list, setAttributes);
        } else {
            // This null check applies only in monitoring mode, where a null result is reported as
            // no attribute name matching.
            if (setAttributes == null) {
                printError(getLocalizedString("CannotSetAttribute"));
                throw new CommandException(getLocalizedString(
                        "NoAttributeNameMatch"));
            }
        }

        Iterator it = setAttributes.iterator();

        // An empty result prints a notice but is not treated as an error.
        if (!it.hasNext()) {
            printMessage(getLocalizedString("AttributeNotFound"));
        }

        while (it.hasNext()) {
            Attribute attribute = (Attribute) it.next();
            printMessage(getLocalizedString("AttributeSetTo",
                    new Object[]{ attribute.getName(),
					  attribute.getValue().toString() }));
        }
        
        Debug.println (getClass().getName() + " : Command executed");
    }
	

    /**
     * Get the Attribute List from set of operands passed in
     */
    private AttributeList getAttributes()
        throws CommandException, CommandValidationException {
	
        AttributeList attributeList = new AttributeList();

        for (int i=0; i < operands.size(); i++){
            String attribute = ((Operand)operands.get(i)).getName();
            Debug.println ("Attribute (" + i + ") = " + attribute);

            // Example: "x.y=5" gives 3, so the name is "x.y" and the value "5"; "x.y" with no '='
            // gives 3, its length, which the check below rejects; "=5" or an unclosed quote gives
            // -1.
            int nameend = getSingleAttributeValueIndex (attribute);

            if (nameend == -1) {
                throw new CommandValidationException (
                    getLocalizedString("ValueNotSetForAttribute"));
            }

            String attrName  = attribute.substring(0, nameend);

            // nameend equals the length only when no separator was found, so this rejects operands
            // without an '='.
            if (attribute.length() <= nameend) {
                throw new CommandValidationException (
                    getLocalizedString("InvalidSetSyntax"));
            }

            String attrValue = attribute.substring(nameend+1);
            attrValue = removeEscapeChars (attrValue);

            Attribute attr = new Attribute(attrName, attrValue);
            attributeList.add(attr);

        }
		
        for (int i=0; i < attributeList.size(); i++) {
            Attribute attr = (Attribute)attributeList.get(i);
            Debug.println ("Attribute(name,value) = "
                + attr.getName() + " , "
                + attr.getValue());
        }
		
        return attributeList;
    }

	
    /**
     * Returns the index of the first unescaped '=' outside double quotes,
     * -1 if the name is empty or a quote is not closed,
     * or the length of the string if no '=' is found
     */
    private int getSingleAttributeValueIndex (String attribute) {

        int nameend = -1;
        int cursorIndex = 0;
        boolean startQuoteFound = false;

        // On a quote the cursor jumps to the closing quote, so an '=' inside quotes is skipped,
        // and the increment below then steps past that closing quote.
        while ( cursorIndex < attribute.length()) {
            if (attribute.charAt(cursorIndex) == DOUBLE_QUOTE_CHAR) {
                cursorIndex = attribute.indexOf ('\"', cursorIndex+1);
                if (cursorIndex == -1) 
                    return cursorIndex;

                if (attribute.length() == cursorIndex) 
                    return -1;
            }
            else if ((attribute.charAt(cursorIndex) == '=') 
                     && (cursorIndex == 0 || attribute.charAt(cursorIndex-1) != '\\')) {

                // An '=' at the very start means an empty name.
                if (cursorIndex == 0)
                    return -1;
                
                // An '=' preceded by a backslash stays in the name: in "a\=b=c" the separator is
                // index 4 and the name keeps the backslash as "a\=b".
                return cursorIndex;
            }
            
            cursorIndex++;
        }

        return cursorIndex;
    }


    private String removeEscapeChars (String attributeValue)
        throws CommandValidationException {

        String searchStr = attributeValue;

        int prefixIndex = 0;
        int delimeterIndex;
        String newValue = "";

        // Text between successive indexes returned by getDelimeterIndex is kept and the character
        // at each returned index is dropped; once it returns -1 the rest is appended and the loop
        // ends.
        while (prefixIndex < searchStr.length()) {
            delimeterIndex = getDelimeterIndex (searchStr, "\\", prefixIndex);
            if (delimeterIndex == -1) {
                newValue += searchStr.substring(prefixIndex);
                break;
            }

            newValue += searchStr.substring(prefixIndex, delimeterIndex);
            prefixIndex = delimeterIndex + 1;
        }


        if (!newValue.equals("")) {
            // The length check leaves a lone quote alone, since its first and last characters
            // coincide and substring(1, 0) would throw; a value written as "a b" with its quotes
            // becomes a b.
            if ( (newValue.length() > 1) && (newValue.charAt(0) == '\"') && 
                 (newValue.charAt(newValue.length() - 1) == '\"') )
                newValue = newValue.substring(1, newValue.length() - 1 );
        }

        return newValue;
    }



    private AttributeList setPrefixForAllAttributes (AttributeList attrList) { 

        Option prefixOption = findOption ("prefix");
        // An absent or empty prefix returns the same list object unchanged.
        if ((prefixOption == null) ||
            (prefixOption.getValue().equals("")) ) {

            return attrList;
        }

        AttributeList newAttrList = new AttributeList();

        String prefixOptionStr = prefixOption.getValue();

        for (int i=0; i < attrList.size(); i++) {

            Attribute oldAttr = (Attribute)attrList.get(i);

            // Example: prefix "p" and name "n" give "p.n"; each value is carried over to the new
            // attribute as it is.
            String attrName = prefixOptionStr + "." + oldAttr.getName();

            Attribute newAttr = 
                new Attribute (attrName, oldAttr.getValue());

            newAttrList.add(newAttr);
        }

        return newAttrList;
    }



}
