/*
 * Parsing helpers for configuration commands: getDelimeterIndex finds a delimiter while skipping
 * double-quoted spans and backslash-escaped occurrences, and isMonitoring turns the required
 * monitor option into a boolean.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

import javax.management.Attribute;
import javax.management.AttributeList;

abstract public class BaseConfigurationCommand extends IasCommand {

    // ------------------------------------------------------------------------
    //
    //  common commands used by configuration commands to parse property/attributes
    //
    // ------------------------------------------------------------------------

    protected static final String SHORTHAND_DELIMETER = ":";
    protected static final char ESCAPE_CHAR = '\\';
    protected static final String APPEND_WITH_DELIMETER = ".";
    protected static final String QUOTE_CHAR = "\"";
    protected static final String SET_DELIMETER = "=";
    protected static final String MONITOR_OPTION = "monitor";

    /**
     * Returns the first delimiter at or after fromIndex that is outside quotes and not right after
     * a backslash, or -1. For a:"x:y":b with ":" it returns 1 from index 0. From index 2, the
     * quote at 2 precedes the ':' at 4, so the search resumes after the closing quote at 6 and
     * returns 7.
     */
    protected int getDelimeterIndex(String attributeStr, String delimeter, int fromIndex) throws CommandValidationException {

        int hasDelimeter = attributeStr.indexOf(delimeter, fromIndex);
        int quoteBeginIndex = attributeStr.indexOf(QUOTE_CHAR, fromIndex);
        if ((quoteBeginIndex != -1) && (hasDelimeter != -1) && (quoteBeginIndex < hasDelimeter)) {
            // quote is there. now search the next quote.
            int quoteEndIndex = attributeStr.indexOf(QUOTE_CHAR, quoteBeginIndex + 1);
            // An opening quote ahead of the delimiter with no closing quote is a syntax error, not
            // a miss.
            if (quoteEndIndex == -1) {
                throw new CommandValidationException(getLocalizedString("UnclosedString"));
            }
            if (quoteEndIndex != (attributeStr.length() - 1)) {
                // search the delimeter again from next to quoteEndIndex
                return getDelimeterIndex(attributeStr, delimeter, (quoteEndIndex+1));
            } else {
                // A closing quote that ends the string leaves no room for a delimiter after it.
                return -1;
            }
        } else if (hasDelimeter > 0 && attributeStr.charAt(hasDelimeter - 1) == ESCAPE_CHAR) {
            // search the delimeter again from next to hasDelimeter
            return getDelimeterIndex(attributeStr, delimeter, (hasDelimeter+1));
        } else {
            return hasDelimeter;
        }
    }

    /**
     * The monitor option must be present and read true or false in any letter case; a missing
     * option, a null value or any other text raises CommandValidationException.
     */
    protected boolean isMonitoring() throws CommandValidationException {

        Option monitorOption = findOption(MONITOR_OPTION);
        String isMonitorStr = null;
        if (monitorOption != null) {
            isMonitorStr = monitorOption.getValue();
        }

        boolean isMonitor = false;
        if (isMonitorStr == null) {
            // throw exception
            throw new CommandValidationException(getLocalizedString("InvalidOptionValue") + ": " + MONITOR_OPTION);
        } else {
            if (isMonitorStr.equalsIgnoreCase("true")) {
                isMonitor = true;
            } else if (isMonitorStr.equalsIgnoreCase("false")) {
                isMonitor = false;
            } else {
                throw new CommandValidationException(getLocalizedString("InvalidOptionValue") + ": " + monitorOption.getName().toLowerCase());
            }
        }
        return isMonitor;
    }

    /**
     * Returns the string form of the first attribute whose name is a suffix of sAttrName, so
     * server.port matches an attribute named port; returns null when none matches.
     */
    private String getAttributeValueByName(AttributeList attrList, String sAttrName) {
        for(int jj=0; jj<attrList.size(); jj++) {
            Attribute attr = (Attribute)attrList.get(jj);
            if (sAttrName.endsWith(attr.getName())) {
                return attr.getValue().toString();
            }
        }
        return null;
    }

    /**
     * The body is empty here, so this base accepts any pair of lists; subclasses can override it.
     */
    protected void validateAttributeList(AttributeList attrListOrig, AttributeList attrListNew) throws CommandException {
    }
}
