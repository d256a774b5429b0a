/*
 * Shared parsing for general commands. getProperties turns the "property" option into a Properties
 * object, either by splitting shorthand pairs on ':' or by reading one name=value pair.
 * getDelimeterIndex skips quoted spans and backslash-escaped delimiters throughout, and
 * removeEscapeChars cleans each value. isProfiler reads an optional true/false profiler option,
 * and getOptionsList splits a colon-separated string with no quote or escape handling.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;

abstract public class BaseOtherCommand extends IasCommand {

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

    public static final String VIRTUAL_SERVER_CLASS = "defaultclass";

    // ------------------------------------------------------------------------
    //
    //  parsing methods used by most commands to parse property/attribute
    //
    // ------------------------------------------------------------------------

    /**
     * get the properties from the command line.
     * Assumes that individual properties other than those
     * specified in shorthand notation has to be specified
     * in the order of "name=value".
     */
    protected Properties getProperties() throws CommandValidationException {

        Option propertiesOption = findOption("property");
        Properties propertyList = new Properties();
        // No property option means an empty result, not an error.
        if (propertiesOption == null) return propertyList;

        String propertyStr = propertiesOption.getValue();
        // Shorthand is chosen only by an unquoted, unescaped ':', so k="a:b" stays a single pair
        // whose value keeps its quotes.
        if (isShorthandNotation(propertyStr, 0)) {
            getPropertiesFromShorthandNotation(propertyList, propertyStr);
        } else {
            // get the index of the actual value for property
            int nameend = getSinglePropertyValueIndex(propertyStr);
            // A result of -1 comes from a leading '=' or an unclosed quote, as in =v or "k=v.
            if (nameend == -1) throw new CommandValidationException(getLocalizedString("NoValueForProperty"));

            String propertyName = propertyStr.substring(0, nameend);
            // A name holding a backslash or '=' is refused, which also catches a quoted name such
            // as "a=b"=c.
            if ((propertyName.indexOf(ESCAPE_CHAR) != -1) || (propertyName.indexOf(SET_DELIMETER) != -1)) {
                throw new CommandValidationException(getLocalizedString("InvalidPropertyName"));
            }
            // This is reached with nameend equal to the length when the text has no '='; for host
            // the index is 4 and the check fails.
            if (propertyStr.length() <= nameend) {
                throw new CommandValidationException(getLocalizedString("InvalidPropertyAttributeSyntax"));
            }
            // Everything after the first unquoted, unescaped '=' is the value, so x=a=b maps x to
            // a=b.
            String propertyValue = propertyStr.substring(nameend + 1);
            propertyValue= removeEscapeChars(propertyValue);
            propertyList.put(propertyName, propertyValue);
        }
        return propertyList;
    }

    /* get the start index for getting the actual value of the property
     *or attribute. if the value for any property contains an '=' sign
     *then the value needs to be specified in quotes. this index is used
     *for getting the value of the property/attribute.
     */
    protected int getSinglePropertyValueIndex(String propertyStr) {

        int nameend = -1;
        boolean startQuoteFound = false;
        int cursorIndex = 0;

        // Returns the first '=' that is outside quotes and not escaped by a preceding backslash.
        // Leading '=' and unclosed quotes give -1, and a string with no '=' gives its length.
        for ( ; cursorIndex < propertyStr.length(); cursorIndex++) {
            if (propertyStr.charAt(cursorIndex) == '"') {
                // Jumping to the closing quote and letting the loop step past it hides every '='
                // inside the quotes.
                cursorIndex = propertyStr.indexOf('"', cursorIndex + 1);
                if (cursorIndex == -1) return cursorIndex;
                if (propertyStr.length() == cursorIndex) return -1;
            } else if (propertyStr.charAt(cursorIndex) == '=') {
                // An escaped '=' is skipped, so p\=q=r yields 4.
                if (cursorIndex > 0 && propertyStr.charAt(cursorIndex - 1) == '\\') {
                    continue;
                }
                if (cursorIndex == 0) {
                    return -1;
                } else {
                    return cursorIndex;
                }
            }
        }
        return cursorIndex;
    }

    /**
     * get the properties when specified in shorthand notation.
     */
    protected void getPropertiesFromShorthandNotation(Properties propertyList, String propertyStr) throws CommandValidationException {

        // Returns without touching the list when no shorthand delimiter exists.
        if(! isShorthandNotation(propertyStr, 0)) return;

        int prefixIndex = 0;
        String otherProperties = propertyStr;

        // Splits at each unquoted, unescaped ':' in turn, and each piece before a ':' must be
        // name=value. For x=1:y="a:b" the quoted ':' is skipped, giving x=1 and y="a:b" with its
        // quotes kept. A later piece with the same name replaces an earlier one.
        while (otherProperties.length() > 0) {
            prefixIndex = getDelimeterIndex(otherProperties, SHORTHAND_DELIMETER, 0);
            if (prefixIndex != -1) {
                String newProperty = otherProperties.substring(0, prefixIndex);
                // first check if there are any more properties
                if ((prefixIndex + 1) < otherProperties.length()) {
                    otherProperties = otherProperties.substring(prefixIndex + 1);
                } else {
                    // A ':' at the very end would leave an empty piece, so it is refused.
                    throw new CommandValidationException(getLocalizedString("InvalidShorthandNotationForProperty"));
                }

                // The split uses the first '=' with no escape handling; a piece lacking '=' is
                // invalid.
                int setPrefixIndex = newProperty.indexOf(SET_DELIMETER);
                if (setPrefixIndex == -1) {
                    throw new CommandValidationException(getLocalizedString("InvalidShorthandNotationForProperty"));
                } else {
                    String propertyValue = newProperty.substring(setPrefixIndex + 1);
                    propertyValue = removeEscapeChars(propertyValue);
                    String propertyName = newProperty.substring(0, setPrefixIndex);
                    if ((propertyName.indexOf(ESCAPE_CHAR) != -1) || (propertyName.indexOf(SET_DELIMETER) != -1)) {
                        throw new CommandValidationException(getLocalizedString("InvalidPropertyName"));
                    }
                    propertyList.put(propertyName, propertyValue);
                }
            } else {
                // handle this as a regular notation without shorthand delimeter ":"
                break;
            }
        }

        // now handle the last property being treated as regular notation
        int setPrefixIndex = otherProperties.indexOf(SET_DELIMETER);
        // The final piece after the last ':' also needs '=', so a=1:b fails here.
        if (setPrefixIndex == -1) {
            throw new CommandValidationException(getLocalizedString("InvalidShorthandNotationForProperty"));
        } else {
            String propertyValue = otherProperties.substring(setPrefixIndex + 1);
            propertyValue = removeEscapeChars(propertyValue);
            String propertyName = otherProperties.substring(0, setPrefixIndex);
            if ((propertyName.indexOf(ESCAPE_CHAR) != -1) || (propertyName.indexOf(SET_DELIMETER) != -1)) {
                throw new CommandValidationException(getLocalizedString("InvalidPropertyName"));
            }
            propertyList.put(propertyName, propertyValue);
        }
    }

    /**
     * String parsing and return method
     */
    protected String removeEscapeChars(String propertyValue) throws CommandValidationException {

        String searchStr = propertyValue;
        int prefixIndex = 0, delimeterIndex = 0;
        String newValue = "";
        // Copies the text between backslashes found by getDelimeterIndex and drops those
        // backslashes, so c\:d becomes c:d and c\\d becomes c\d. Backslashes within a closed
        // quoted span survive.
        while (prefixIndex < searchStr.length()) {
            delimeterIndex = getDelimeterIndex(searchStr, String.valueOf(ESCAPE_CHAR), prefixIndex);
            if (delimeterIndex == -1) {
                newValue = newValue + searchStr.substring(prefixIndex);
                break;
            }
            newValue = newValue + searchStr.substring(prefixIndex, delimeterIndex);
            prefixIndex = delimeterIndex + 1;
        }
        return newValue;
    }

    /**
     * True only if a ':' is found outside quotes and unescaped; it may throw on an unclosed quote.
     */
    protected boolean isShorthandNotation(String propertyStr, int fromIndex) throws CommandValidationException {

        int hasShorthandDelimeter = getDelimeterIndex(propertyStr, SHORTHAND_DELIMETER, fromIndex);
        if (hasShorthandDelimeter == -1) return false;
        else return true;
    }

    /**
     * search for the delimeter in the argument/attribute list.
     */
    protected int getDelimeterIndex(String propertyStr, String delimeter, int fromIndex) throws CommandValidationException {

        // Returns the first delimiter at or after fromIndex that lies outside quoted spans and not
        // directly after a backslash, else -1. Quoted spans are passed by recursing past the
        // closing quote, and escaped delimiters by recursing one character past them.
        int hasDelimeter = propertyStr.indexOf(delimeter, fromIndex);
        int quoteBeginIndex = propertyStr.indexOf(QUOTE_CHAR, fromIndex);
        if ((quoteBeginIndex != -1) && (hasDelimeter != -1) && (quoteBeginIndex < hasDelimeter)) {
            // quote is there. now search the next quote.
            int quoteEndIndex = propertyStr.indexOf(QUOTE_CHAR, quoteBeginIndex + 1);
            // An opening quote ahead of the delimiter that never closes is reported as an unclosed
            // string.
            if (quoteEndIndex == -1) {
                throw new CommandValidationException(getLocalizedString("UnclosedString"));
            }
            if (quoteEndIndex != (propertyStr.length() - 1)) {
                // search the delimeter again from next to quoteEndIndex
                return getDelimeterIndex(propertyStr, delimeter, (quoteEndIndex+1));
            } else {
                return -1;
            }
        } else if (hasDelimeter > 0 && propertyStr.charAt(hasDelimeter - 1) == ESCAPE_CHAR) {
            // search the delimeter again from next to hasDelimeter
            return getDelimeterIndex(propertyStr, delimeter, (hasDelimeter+1));
        } else {
            return hasDelimeter;
        }
    }

    /**
     * The body is empty in this class, so any pair of attribute lists passes; subclasses can
     * override it.
     */
    protected void validateAttributeList(AttributeList attrListOrig, AttributeList attrListNew) throws CommandException {
    }

    /**
     * Returns the string form of the first attribute whose name equals sAttrName exactly, or null
     * if none does.
     */
    private String getAttributeValueByName(AttributeList attrList, String sAttrName) {
        for(int jj=0; jj<attrList.size(); jj++) {
            Attribute attr = (Attribute)attrList.get(jj);
            if (attr.getName().equals(sAttrName)) {
                return attr.getValue().toString();
            }
        }
        return null;
    }

    /**
     * checks whether profiler is required.
     */
    protected boolean isProfiler() throws CommandValidationException {
        // A missing profiler option just means false. A present one must read true or false in any
        // letter case; a null value or any other text throws.
        Option profilerOption = findOption("profiler");
        if (profilerOption == null) return false;

        String isProfilerStr = profilerOption.getValue();
        Debug.println("isProfilerStr = " + isProfilerStr);
        boolean isProfiler = false;
        if (isProfilerStr == null) {
            // throw exception
            throw new CommandValidationException(getLocalizedString("InvalidOptionValue") + ": " + profilerOption.getName().toLowerCase());
        } else {
            if (isProfilerStr.equalsIgnoreCase("true")) {
                isProfiler = true;
            } else if (isProfilerStr.equalsIgnoreCase("false")) {
                isProfiler = false;
            } else {
                throw new CommandValidationException(getLocalizedString("InvalidOptionValue") + ": " + profilerOption.getName().toLowerCase());
            }
        }
        return isProfiler;
    }

    /**
     * get the string of options from the input parameter and return the array
     */
    protected String[] getOptionsList(String sOptions) {

        // StringTokenizer drops empty tokens and ignores quotes and escapes, so a::b: gives the
        // two entries a and b, and an empty string gives an empty array.
        StringTokenizer optionTokenizer = new StringTokenizer(sOptions, ":");
        int size = optionTokenizer.countTokens();
        String[] sOptionsList = new String[size];
        for(int ii=0; ii<size; ii++) {
            sOptionsList[ii] = optionTokenizer.nextToken();
            Debug.println("sOptionsList[" + ii + "]= " + sOptionsList[ii] );
        }
        return sOptionsList;
    }
}
