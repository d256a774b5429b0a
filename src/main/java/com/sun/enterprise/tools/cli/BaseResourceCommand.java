package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.Option;

import java.util.Enumeration;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
 * Base class for resource commands.  Currently contains methods for dealing
 * with command line options shorthand notation.
 *
 */
public abstract class BaseResourceCommand extends IasCommand {

    // Shorthand notation delimeter
    protected static final  String          SHORTHAND_DELIMETER  = ":" ;

    // Escape character
    protected static final char ESCAPE_CHAR = '\\';

    // Used in attribute name for a property
    protected static final String APPEND_WITH_DELIMETER = "." ;

    // Quote character
    protected static final String QUOTE_CHAR = "\"";

    // equal sign
    protected static final String SET_DELIMETER = "=";


    /**
     * Gets properties list (if desired).  Supports short hand notation ":"
     */
    protected Properties getProperties()
        throws CommandValidationException {

        // A missing --property option yields an empty Properties, never null, so callers can test
        // isEmpty() instead of checking for null.
        Option      propertiesOption = findOption( "property" );
        Properties  propertyList     = new Properties();

        // property option is optional (if not present, no properties defined)
        if ( propertiesOption == null ) {
            return( propertyList );
        }

        String propertyStr = propertiesOption.getValue();

        // deal with short-hand notation (-propName=propValue:propName=propValue )
        // assumption: single property name=value must come first in the property option
        if ( isShorthandNotation(propertyStr, 0) ) {
            // Only a colon outside quotes and not preceded by a backslash counts as a separator,
            // so "url=a\:b" is still parsed as a single pair.
            getPropertiesFromShorthandNotation(propertyList, propertyStr);
        } else {
            // is only single property, then check if name=value is present
            int nameend=getSinglePropertyValueIndex(propertyStr);
            // get name and value
            if ( nameend == -1 ) {
                // Reached when the text starts with '=' or has an unclosed quote before any '='.
                throw new CommandValidationException(
                    getLocalizedString("NoValueForProperty"));
            }
            // The name is everything before the first '=' that is unescaped and outside quotes. A
            // name that still holds a backslash or an '=' (escaped or quoted) is rejected.
            String propertyName = propertyStr.substring(0,nameend);
            // check for invalid name by searching for unescaped "="
            if ((propertyName.indexOf(ESCAPE_CHAR) != -1) ||
                (propertyName.indexOf(SET_DELIMETER) != -1)) {
                throw new CommandValidationException(
                       getLocalizedString("InvalidPropertyName"));
            }
            // When no usable '=' exists, nameend equals the length. For example, "foo" gives
            // nameend 3 and length 3, so it is rejected here rather than stored with an empty
            // value.
            if (propertyStr.length() <= nameend) {
                throw new CommandValidationException(
                    getLocalizedString("InvalidAttributeSyntax"));
            }
            // "a=" gives the empty string as the value. For "url=a\:b", the value "a\:b" becomes
            // "a:b" after unescaping.
            String propertyValue = propertyStr.substring(nameend+1);
            //
            // remove escape chars
            // 
            propertyValue = removeEscapeChars(propertyValue);
            propertyList.put(propertyName, propertyValue);
        }

        // output properties/attributes to debug
        Enumeration     propertyNames = propertyList.propertyNames();

        while ( propertyNames.hasMoreElements() ) {
            String  propertyName = (String)propertyNames.nextElement();
            String  propertyValue = (String)propertyList.get(propertyName);
            Debug.println( "Property(name,value) = "
                + propertyName + " , " + propertyValue );
        }
        return( propertyList );
    }


    /* getSinglePropertyValueIndex
     * checks if single name value pair value is string. i.e quoted
     * property is present but there is no name
     */
    protected int getSinglePropertyValueIndex(String propertyStr) {
        int nameend=-1;
        int cursorIndex=0;
        boolean startQuoteFound=false;
        while (cursorIndex < propertyStr.length()) {
            // A quoted run is skipped whole, so an '=' inside quotes never splits the name from
            // the value.
            if (propertyStr.charAt(cursorIndex) == '"') {
                cursorIndex=propertyStr.indexOf('"',cursorIndex+1);
                // An unclosed quote returns -1, the same result as a leading '='.
                if (cursorIndex == -1) {
                    // un closed string
                    return cursorIndex;
                } else {
                    if (propertyStr.length() == cursorIndex) {
                        return -1;
                    }
                }
            } else if (propertyStr.charAt(cursorIndex) == '=' &&
                (cursorIndex == 0 ||
                 propertyStr.charAt(cursorIndex-1) != ESCAPE_CHAR)) {
                // name=value
                if (cursorIndex == 0) {
                    // = not prepdued with name
                    return -1;
                } else {
                    // Returns the index of the first '=' that is unescaped and outside quotes. If
                    // there is none, the loop ends and the string length is returned.
                    return cursorIndex;
                }
            }
            cursorIndex++;
        }
        return cursorIndex;
    }

    protected void getPropertiesFromShorthandNotation(Properties propertyList,
        String propertyStr) throws CommandValidationException {

        // Does nothing unless the string has at least one top-level colon.
        if (!isShorthandNotation(propertyStr,0)) {
            return;
        }
        int prefixIndex=0;
        String newProperty;
        String otherProperties=propertyStr;

        // Each pass takes the text up to the next top-level colon as one pair. "a=1:b=2" gives
        // {a=1, b=2}. A repeated name keeps the later value.
        while (otherProperties.length() > 0) {
            prefixIndex = getDelimeterIndex(otherProperties,SHORTHAND_DELIMETER,0);
            
            // ignore escape colons
            if ( prefixIndex != -1 ) {
                newProperty = otherProperties.substring(0,prefixIndex);
                // check if name provided after colon delimeter. i.e invalid command
                if ((prefixIndex+1) >= otherProperties.length()) {
                    throw new CommandValidationException(
                        getLocalizedString("InvalidShorthandNotationForProperty"));
                }
                otherProperties=otherProperties.substring(prefixIndex+1);
                // Unlike the single-pair path, this uses the first '=' anywhere, even inside
                // quotes. An escaped '=' before it leaves a backslash in the name, which fails the
                // name check below.
                int setPrefixIndex=newProperty.indexOf(SET_DELIMETER);
                if (setPrefixIndex == -1) {
                    throw new CommandValidationException(
                        getLocalizedString("InvalidShorthandNotationForProperty"));
                }
                String propertyValue = newProperty.substring(setPrefixIndex+1);
                propertyValue=removeEscapeChars(propertyValue);
                String propertyName = newProperty.substring(0,setPrefixIndex);
                // check for invalid name
                if ((propertyName.indexOf(ESCAPE_CHAR) != -1) ||
                    (propertyName.indexOf(SET_DELIMETER) != -1)) {
                    throw new CommandValidationException(
                        getLocalizedString("InvalidPropertyName"));
                }
                propertyList.put(propertyName, propertyValue);
            } else {
                // handle property=value:property=value
                // last property or single property is present
                int setPrefixIndex=otherProperties.indexOf(SET_DELIMETER);
                if (setPrefixIndex == -1) {
                    throw new CommandValidationException(
                        getLocalizedString("InvalidShorthandNotationForProperty"));
                }
                String propertyValue = otherProperties.substring(setPrefixIndex+1);
                propertyValue=removeEscapeChars(propertyValue);
                String propertyName = otherProperties.substring(0,setPrefixIndex);
                // check for invalid name
                if ((propertyName.indexOf(ESCAPE_CHAR) != -1) ||
                    (propertyName.indexOf(SET_DELIMETER) != -1)) {
                    throw new CommandValidationException(
                        getLocalizedString("InvalidPropertyName"));
                }
                propertyList.put(propertyName, propertyValue);
                break;
            }
        }
    }

    protected String removeEscapeChars(String propertyValue)
        throws CommandValidationException {

        String searchStr=propertyValue;
        int prefixIndex=0;
        int delimeterIndex=0;
        String newValue="";
       
        prefixIndex=0;
        // Drops each top-level backslash and keeps the character after it. A doubled backslash
        // leaves one. Backslashes inside quotes stay, and quote characters are never removed.
        while(prefixIndex < searchStr.length()) {
            delimeterIndex = getDelimeterIndex(searchStr,
                    String.valueOf(ESCAPE_CHAR),prefixIndex);
            if (delimeterIndex == -1) {
                // no more escape chars
                newValue += searchStr.substring(prefixIndex);
                break;
            }
            newValue +=searchStr.substring(prefixIndex,delimeterIndex);
            prefixIndex=(delimeterIndex+1);
        }
        return newValue;
    }

    protected boolean isShorthandNotation(String propertyStr, int fromIndex)
        throws CommandValidationException {
        // check if short hand notation is used
        int hasShorthandDelimeter=getDelimeterIndex(propertyStr,SHORTHAND_DELIMETER,fromIndex);
        // True when a colon exists at or after fromIndex that is outside quotes and not preceded
        // by a backslash.
        if (hasShorthandDelimeter == -1) {
            return false;
        }
        return true;
    }

    protected int getDelimeterIndex(String propertyStr,String delimeter, int fromIndex)
        throws CommandValidationException {

        int hasDelimeter = propertyStr.indexOf(delimeter,fromIndex);
        // 
        // check if string is present
        int quoteBeginIndex=propertyStr.indexOf(QUOTE_CHAR,fromIndex);
        // The quoted-run logic applies only when a quote opens before the candidate delimiter.
        if ((quoteBeginIndex == -1) || (hasDelimeter == -1) ||
            (quoteBeginIndex >= hasDelimeter)) {
            // A delimiter right after a backslash is escaped, so the search resumes just past it.
            if (hasDelimeter > 0 &&
            propertyStr.charAt(hasDelimeter-1) == ESCAPE_CHAR) {
                return getDelimeterIndex(propertyStr,delimeter,hasDelimeter+1);
            } else {
                return hasDelimeter;
            }
        } else {
            int quoteEndIndex = propertyStr.indexOf(QUOTE_CHAR,quoteBeginIndex+1);
            if (quoteEndIndex  == -1) {
                // A quote that opens before the delimiter but never closes fails the whole
                // command.
                throw new CommandValidationException(
                    getLocalizedString("UnclosedString"));
            }
            // If the closing quote is the last character, nothing remains to search and -1 is
            // returned.
            if (quoteEndIndex != (propertyStr.length() -1)) {
                return getDelimeterIndex(propertyStr,delimeter,quoteEndIndex+1);
            } else {
                // no more chars
                return -1;
            }
        }
    }

    /**
     * Utility method to check values of parameters that were
     * valid object creation names.  I.E. not configuration
     * setting parameters.
     */
    protected void validateAttributeList(AttributeList attrListOrig,
        AttributeList attrListNew)
        throws CommandException {
    }


    /**
     * Returns the value of the attribute from the list that matches
     * the desired string.  Null is returned if the attribute is not
     * found.
     */
    private String getAttributeValueByName( AttributeList attrList, String sAttrName ) {
        for ( int jj = 0; jj < attrList.size(); jj++ ) {
            Attribute   attr = (Attribute)attrList.get(jj);

            if ( (attr.getName()).equals(sAttrName) ) {
                return( (attr.getValue()).toString() );
            }
        }
        return( null );
    }
}
