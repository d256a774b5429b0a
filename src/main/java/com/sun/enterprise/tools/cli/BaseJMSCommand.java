/*
 * Parses the "property" command-line option into a Properties object for JMS commands.
 * getProperties chooses between shorthand form, which joins several name=value pairs with ':', and
 * a single pair. getPropertiesFromShorthandNotation splits the pairs, getSinglePropertyValueIndex
 * finds the '=' of a single pair, and removeEscapeChars strips backslashes from each value. All of
 * these rely on getDelimeterIndex, which skips quoted spans and escaped delimiters. The raw option
 * is echoed to the user, and each parsed pair is written to the debug log.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Enumeration;
import java.util.Properties;

abstract public class BaseJMSCommand extends IasCommand {

    // ------------------------------------------------------------------------
    //
    //  common commands used by JMS commands to parse property/attributes
    //
    // ------------------------------------------------------------------------

    protected static final String SHORTHAND_DELIMETER = ":";
    protected static final char ESCAPE_CHAR = '\\';
    protected static final String APPEND_WITH_DELIMETER = ".";
    protected static final String QUOTE_CHAR = "\"";
    protected static final String SET_DELIMETER = "=";

    // ------------------------------------------------------------------------
    //
    //  parsing methods used by JMS commands to parse property/attribute
    //
    // ------------------------------------------------------------------------


    /**
     * get the properties from the command line.
     */
    protected Properties getProperties() throws CommandException, CommandValidationException {

        // An absent property option is not an error; the caller gets an empty Properties.
        Option propertiesOption = findOption("property");
        Properties propertyList = new Properties();
        if (propertiesOption == null) return propertyList;

        String propertyStr = propertiesOption.getValue();
        printMessage("Property (0) = " + propertyStr);
        // A ':' that is outside quotes and not escaped selects shorthand form, as in a=1:b=2.
        if (isShorthandNotation(propertyStr, 0)) {
            getPropertiesFromShorthandNotation(propertyList, propertyStr);
        } else {
            // get the index of the actual value for property
            int nameend = getSinglePropertyValueIndex(propertyStr);
            if (nameend == -1) throw new CommandValidationException(getLocalizedString("NoValueForProperty"));

            String propertyName = propertyStr.substring(0, nameend);
            // A name may never contain a backslash, so an escaped '=' can only occur in the value;
            // a quoted name holding '=' also fails here.
            if ((propertyName.indexOf(ESCAPE_CHAR) != -1) || (propertyName.indexOf(SET_DELIMETER) != -1)) {
                throw new CommandValidationException(getLocalizedString("InvalidPropertyName"));
            }
            // getSinglePropertyValueIndex returns the string length when there is no '=', so abc
            // yields 3 and fails here with InvalidPropertyAttributeSyntax.
            if (propertyStr.length() <= nameend) {
                throw new CommandValidationException(getLocalizedString("InvalidPropertyAttributeSyntax"));
            }
            String propertyValue = propertyStr.substring(nameend + 1);
            propertyValue= removeEscapeChars(propertyValue);
            propertyList.put(propertyName, propertyValue);
        }

        //This part of code added to show the contents of property list

        Enumeration propertyNames = propertyList.propertyNames();
        while(propertyNames.hasMoreElements()) {
            String propertyName = (String)propertyNames.nextElement();
            String propertyValue = (String)propertyList.get(propertyName);
            Debug.println("Property(name,value) = " + propertyName + " , " +  propertyValue );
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

        // Scans left to right, jumping over each quoted span, and returns the first '=' not
        // preceded by a backslash. A leading '=' or an unclosed quote gives -1, and a string with
        // no '=' gives its length. For a\=b=c the escaped '=' at 2 is skipped and 4 is returned.
        for ( ; cursorIndex < propertyStr.length(); cursorIndex++) {
            if (propertyStr.charAt(cursorIndex) == '"') {
                // The cursor lands on the closing quote and the loop increment steps past it, so
                // an '=' inside quotes is never seen; "k"=v yields 3.
                cursorIndex = propertyStr.indexOf('"', cursorIndex + 1);
                if (cursorIndex == -1) return cursorIndex;
                if (propertyStr.length() == cursorIndex) return -1;
            } else if (propertyStr.charAt(cursorIndex) == '=') {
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

    protected void getPropertiesFromShorthandNotation(Properties propertyList, String propertyStr) throws CommandValidationException {

        // Without a shorthand delimiter, the list is left untouched.
        if(! isShorthandNotation(propertyStr, 0)) return;

        int prefixIndex = 0;
        String otherProperties = propertyStr;

        // Each pass cuts off the text before the next unquoted, unescaped ':' as one pair, and the
        // text after the last such ':' is handled after the loop. For a=1:b=x\:y:c=3 this yields
        // a=1, b=x:y and c=3. A repeated name overwrites the earlier value.
        while (otherProperties.length() > 0) {
            prefixIndex = getDelimeterIndex(otherProperties, SHORTHAND_DELIMETER, 0);
            if (prefixIndex != -1) {
                String newProperty = otherProperties.substring(0, prefixIndex);
                // first check if there are any more properties
                if ((prefixIndex + 1) < otherProperties.length()) {
                    otherProperties = otherProperties.substring(prefixIndex + 1);
                } else {
                    // A trailing ':', as in a=1:, leaves nothing after the delimiter and is
                    // rejected.
                    throw new CommandValidationException(getLocalizedString("InvalidShorthandNotationForProperty"));
                }

                // The first '=' in the piece splits name from value, escaped or not; a piece with
                // no '=' is invalid.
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
        // The piece after the last ':' is the final pair and must also contain '=', so a=1:b fails
        // here.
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
     * Drops each backslash that getDelimeterIndex reports and copies the text between them. A
     * backslash directly after another is not reported, so a\\b becomes a\b and a\=b becomes a=b.
     * Backslashes inside a closed quoted span are kept, quotes are never removed, and an unclosed
     * quote before a backslash throws UnclosedString.
     */
    protected String removeEscapeChars(String propertyValue) throws CommandValidationException {

        String searchStr = propertyValue;
        int prefixIndex = 0, delimeterIndex = 0;
        String newValue = "";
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
     * True when an unquoted, unescaped ':' exists at or after fromIndex; an unclosed quote before
     * a ':' throws instead of returning false.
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

        // With ":" and x"a:b":y, the quote at 1 precedes the ':' at 3, so the quoted span is
        // skipped and 6 is returned.
        int hasDelimeter = propertyStr.indexOf(delimeter, fromIndex);
        int quoteBeginIndex = propertyStr.indexOf(QUOTE_CHAR, fromIndex);
        if ((quoteBeginIndex != -1) && (hasDelimeter != -1) && (quoteBeginIndex < hasDelimeter)) {
            // quote is there. now search the next quote.
            int quoteEndIndex = propertyStr.indexOf(QUOTE_CHAR, quoteBeginIndex + 1);
            if (quoteEndIndex == -1) {
                throw new CommandValidationException(getLocalizedString("UnclosedString"));
            }
            if (quoteEndIndex != (propertyStr.length() - 1)) {
                // search the delimeter again from next to quoteEndIndex
                return getDelimeterIndex(propertyStr, delimeter, (quoteEndIndex+1));
            } else {
                // A closing quote as the last character means no delimiter can follow.
                return -1;
            }
        } else if (hasDelimeter > 0 && propertyStr.charAt(hasDelimeter - 1) == ESCAPE_CHAR) {
            // search the delimeter again from next to hasDelimeter
            return getDelimeterIndex(propertyStr, delimeter, (hasDelimeter+1));
        } else {
            return hasDelimeter;
        }
    }
}
