/*
 * Finds the classpath resource path of a command's XML help file for the default locale. It tries
 * a file under the locale's language directory first, then a language-neutral one, and returns the
 * first that exists with the package directory prefixed, or null if neither exists.
 */
package com.sun.enterprise.tools.cli;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class CLIHelpFileFinder {
    private static Locale locale = null;
    private static final String LOCALE_SEPARATOR = "_";

/**
 * Constructor
 */
protected CLIHelpFileFinder() {
}

public static String getCommandHelpFile(String commandName) {
    return getFileNameFromLocale(commandName, Locale.getDefault());
}

private static String getFileNameFromLocale(String commandName, Locale currentLocale) {

    String predirectory_name = "com/sun/enterprise/tools/cli/";
    // For language "fr" and command list-domains this is help/fr/list-domains.xml, a name relative
    // to this class's package.
    String localizedfileName = "help/" + currentLocale.getLanguage() + "/" + commandName + ".xml";
    String defaultfileName = "help/" + commandName + ".xml";
    
    if(exists(localizedfileName)){
	return predirectory_name.concat(localizedfileName);
    }else if(exists(defaultfileName)){
	return predirectory_name.concat(defaultfileName);
    }else {
        return null;
    }
}

private static boolean exists(String fileName) {
    // A relative name resolves against this class's package, matching the prefix added to the
    // returned path; the stream is opened only to test for the file and is closed at once.
    InputStream in = CLIHelpFileFinder.class.getResourceAsStream(fileName);
    
    if(in == null) {
	return false;
     } else {
	try { in.close(); } catch (IOException ioe) {}
	return true;
    }
}

public static void main(String[] args) {
    System.out.println("Default locale = " + Locale.getDefault());
    System.out.println( "Current Lang = " + Locale.getDefault().getLanguage());
    String fileName = null;

    fileName = getCommandHelpFile("list-domains");
    System.out.println(fileName);
    fileName = getCommandHelpFile("create-domains");
    System.out.println(fileName);
}
}
