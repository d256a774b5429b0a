/*
 * Provides the option handling that administration commands inherit. validateOptions either shows
 * help or echoes the command, then runs the framework's own check, loads a password file into the
 * global options, and prompts for a required password that is missing. Typed accessors read host,
 * port, user, password and flag options through findOption, throwing CommandValidationException
 * when a required one is absent or malformed. getServerInstanceManager combines them into a
 * connection to the admin server. initGlobalsManager installs the GlobalsManager singleton that
 * loadPasswordFile and printPrompt read, so it must run before them.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermodel.ServerInstanceManager;
import com.sun.enterprise.admin.servermodel.ServerInstanceManagerFactory;
import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.admin.util.ExceptionUtil;
import com.sun.enterprise.admin.util.HostAndPort;
import com.sun.enterprise.tools.cli.framework.CliUtil;
import com.sun.enterprise.tools.cli.framework.Command;
import com.sun.enterprise.tools.cli.framework.CommandEnvironment;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandFactory;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.GlobalsManager;
import com.sun.enterprise.tools.cli.framework.ICommandEnvironment;
import com.sun.enterprise.tools.cli.framework.IUserInput;
import com.sun.enterprise.tools.cli.framework.InputsAndOutputs;
import com.sun.enterprise.tools.cli.framework.NoUserInput;
import com.sun.enterprise.tools.cli.framework.Operand;
import com.sun.enterprise.tools.cli.framework.Option;
import com.sun.enterprise.tools.cli.framework.UserInput;
import com.sun.enterprise.tools.cli.framework.ValidCommand;
import com.sun.enterprise.tools.cli.framework.ValidOption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * IasCommand   -- Base class for all Server commands. All command classes should
 *                 derive from this command class.
 *
 */
public abstract class IasCommand extends Command {
    // Password option name to be loaded from XML
    static String kPasswordOptionName = "password";
    /**
     * Name of the option whose value is the path of a file of AS_ADMIN_ lines read by
     * loadPasswordFile.
     */
    static String kPasswordFileOptionName = "passwordfile";
    // The default instance name
    private static final String DEFAULT_INSTANCE = "server";
    public static final String OPTION_VALUE_DELIMETER="=";
    /**
     * Prefix a password-file line must start with, matched ignoring case; the text after it up to
     * the first = names the option, e.g. AS_ADMIN_PASSWORD=x gives password.
     */
    private static final String sEnvPrefix = "AS_ADMIN_";

    /**
     *  Default Constructor
     */
    public IasCommand() {
    }

    /**
     * Parameterized constructor used to create commands for interation
     */
    public IasCommand(String commandName, Vector options, Vector operands) {
        // Sets name, options and operands directly through the framework setters instead of
        // parsing a command line.
        setName(commandName);
        setOptions(options);
        setOperands(operands);
    }

    /**
     * Attaches a new InputsAndOutputs and a new CommandEnvironment to an IasAdminGlobalsManager,
     * then installs that manager as the GlobalsManager singleton.
     */
    static void initGlobalsManager() {
        // Set the inputs and outputs
        InputsAndOutputs io = new InputsAndOutputs();

        // Generate the GLOBAL environment
        IasAdminGlobalsManager globalsMgr = new IasAdminGlobalsManager();
        globalsMgr.setInputsAndOutputs(io);

        // Generate the LOCAL environment
        ICommandEnvironment env = new CommandEnvironment();
        globalsMgr.setGlobalsEnv(env);

        // Set the GLOBALS MANAGER singleton
        GlobalsManager.setInstance(globalsMgr);
    }

    /**
     *  Validates the command-line options
     *
     * @param   none
     * @return  boolean     valid (true) or invalid (false)
     */
    public boolean validateOptions()
                        throws CommandValidationException {
        boolean isValid = true;
        String  helpXML = null;

        if ( isHelpProvided() ) {
            // Help ends validation with false, so the framework check and password handling are
            // skipped and a caller's runCommand returns without doing work.
            isValid = false;

            // A usage string shorter than two characters counts as missing, and help then fails
            // with an exception.
            if ( usageStr == null || usageStr.length() < 2 )
                throw new CommandValidationException();

            helpXML = CLIHelpFileFinder.getCommandHelpFile(name);

            // When a help file is found it is rendered to the user's output and false is returned
            // at once; otherwise only the usage string is printed and control falls through with
            // isValid false.
            if ( helpXML != null ) {
                new XMLManReader(helpXML, this.getUserOutput());
                return isValid;
            }
            // XML file not found but print the usage string
            printMessage(usageStr);
        } else if ( isEchoOn() ) {
	    
            // isEchoOn throws when no echo option exists, so any command reaching this branch
            // needs an echo option.
            echoCommand();
            
        } 

            // The framework's own validation runs only when help was not requested; a failure
            // there prints the usage.
            if ( isValid )
                isValid = super.validateOptions();
            if ( isValid == false  ) {
                printMessage(usageStr);
            } else 
		{
		    // The password file is checked for readability before loadPasswordFile runs, so a
		    // missing or unreadable path fails with FileNotFound rather than an I/O error from the
		    // reader.
		    if (isPasswordFileProvided())
			{
			    Debug.println("Password file option is provided **********");
			    String fileName = findOption(kPasswordFileOptionName).getValue();
			    isValid = checkForFileExistence(fileName);	
			    if (isValid == false )
				{		
				    throw new CommandValidationException(getLocalizedString("FileNotFound", new Object[] { fileName}));
				}
			    loadPasswordFile();
			}

		} 

	// The password prompt is considered last, only when validation succeeded, the command lists
	// password among its required options, and no password option is found.
	if ( isValid && isPasswordOptionRequired() && !isPasswordProvided()) {
            // Password not provided so prompt for it
            initPasswordOption();
	    
        }

        return isValid;
    }


   protected boolean checkForFileExistence(String fileName)
   {

    	// Returns true only for a non-null path that can be read; File.canRead is false for a path
    	// that does not exist, so both cases give FileNotFound. A readable directory also passes.
    	boolean isFileExists = false;
	if (fileName == null)
		return isFileExists; 

   	 File file = new File(fileName);
	if ( file.canRead() == true )
		   isFileExists = true;
	
	return isFileExists;

    } 

    /**
     * Accepts any decimal int of zero or more: "8080" passes, "-1" fails with NegativeValue, and
     * "abc", null or a value beyond int range fails with InvalidOptionValue through
     * NumberFormatException.
     */
    protected void validatePosNumAttribute( String sNumAttr, String optionName )
        throws CommandValidationException
    {
        try {
            int iVal = (Integer.valueOf(sNumAttr)).intValue();
            if ( iVal < 0 ) {
                    throw new CommandValidationException(
                                getLocalizedString("NegativeValue")+ ": " + optionName);
            }
        } catch ( NumberFormatException ne ) {
            throw new CommandValidationException(
                            getLocalizedString("InvalidOptionValue") + ": " + optionName);
        }
    }

    /**
     *  Validates whether required options are provided
     *
     * @param   none
     * @return  boolean     all provided (true) or not all (false)
     */
    public boolean isRequiredOptionsProvided()
                        throws CommandValidationException {
        // Never returns false. Each required option in the command's registered definition must be
        // present, except password in interactive mode, and the first one missing raises
        // RequiredOptionsNotProvided with its name.
        boolean allRequiredOptionsFound = true;
        ValidCommand validCommand = CommandFactory.getValidCommand(name);
        Vector requiredOptions = validCommand.getRequiredOptions();

        for ( int i = 0; i < requiredOptions.size(); i++ ) {
            ValidOption reqdOption = (ValidOption)requiredOptions.get(i);
            // isInteractive is evaluated for the password entry before hasOption, so a missing or
            // malformed interactive option throws here even when a password is present.
            if ( (reqdOption.getName().equals("password") && isInteractive()) ||
		(hasOption(reqdOption)) ) {
                ; // option found, or password can be prompted for
            } else {
		 {
                    throw new CommandValidationException(getLocalizedString("RequiredOptionsNotProvided",
                            new Object[] { reqdOption.getName() }));
                }
            }
        }
        return allRequiredOptionsFound;
    }



    /*
     * Initialize the UserInput object based on "interactive" option
     *
     */
    public void initUserInput() throws CommandValidationException {
        IUserInput input = null;

        // Interactive mode reads standard input through UserInput; otherwise NoUserInput is
        // installed over the same stream.
        if ( isInteractive() )
            input = new UserInput(System.in);
        else
            input = new NoUserInput(System.in);

        setUserInput(input);
    }



    /*
     * Initialize the Option to hold password object based
     * on "interactive" option
     *
     */
    public void initPasswordOption()
                                throws CommandValidationException {

        IUserInput ui = super.getUserInput();

        // Does nothing when no user input object is set, so initUserInput must run first for a
        // prompt to happen.
        if ( ui != null ) {
            Option globalPasswordOption = null;

            // A password already held in the globals manager's options avoids the prompt; without
            // one, non-interactive mode fails with CannotGetPassword.
            globalPasswordOption = super.getGlobalsMgr().getOption(
                                                kPasswordOptionName);
            if ( globalPasswordOption == null ) { // not in globals manager

                if ( !isInteractive() )
                    throw new CommandValidationException(
                                    getLocalizedString("CannotGetPassword"));

                // Initialize password option through console
                initPasswordOptionInteractively();
            }
        }
    }


   /**
    * Reads the password file line by line. For each line with the prefix, the rest is lowercased
    * only to locate the name, e.g. AS_ADMIN_AdminPassword=Secret gives name adminpassword and
    * value Secret.
    */
   private void loadPasswordFile() throws CommandValidationException 
   {
        BufferedReader reader = null;
	try
	{
	       String passwordFileOptionName = kPasswordFileOptionName;
		Option passwordFileOption = null;
        	passwordFileOption = findOption(passwordFileOptionName);
		String fileName = passwordFileOption.getValue();
        	File file = new File(fileName);
        	reader = new BufferedReader(new FileReader(file));
        	String line = null;
        	line = reader.readLine();
        	while (line != null)
			{
				 // Lines without the prefix, including blank ones, are skipped silently.
				 if (line.regionMatches(true, 0, sEnvPrefix, 0, sEnvPrefix.length()))
				{
            				String sName = line.substring(sEnvPrefix.length());
					String sOptionName = sName.toLowerCase();
					// A prefixed line with no = is a syntax error that names the offending line.
					int nameend = sOptionName.indexOf("=");
					if (nameend == -1) 
					throw new CommandValidationException(getLocalizedString("InvalidPasswordFileSyntax", new Object[] { line}));

				    	String optionName = sOptionName.substring(0,nameend);
					String optionValue = null;
					// only the option name is case-insensitive; keep the value as written
					if (nameend != sOptionName.length())
				    		optionValue = sName.substring(nameend + 1);
				    Debug.println(optionName + ":****");
				   // Only password, adminpassword and userpassword are accepted; any other name
				   // throws InvalidVariable.
				   if (!(optionName.equals("password") ||  optionName.equals("adminpassword") ||  optionName.equals("userpassword")))
				   		throw new CommandValidationException(getLocalizedString("InvalidVariable", new Object[] { optionName }));

				   GlobalsManager globalsMgr = GlobalsManager.getInstance();
				// Any local option of the same name is removed before the value is stored as a
				// global option.
				globalsMgr.getLocalEnv().removeOption(optionName);
				globalsMgr.setOption(new Option(optionName, optionValue));

	
				}
				line = reader.readLine();
			}
	} catch (Exception e)
    	{
		// Every failure is caught here, including the CommandValidationException thrown above for
		// bad syntax, and rewrapped from its localized message, so callers only ever see a
		// CommandValidationException.
		Debug.println("Exception caught when reading the file");
		throw new  CommandValidationException(e.getLocalizedMessage());
    	} finally
	{
		// The reader is closed on every path, and an error while closing is ignored.
		if (reader != null)
			try { reader.close(); } catch (IOException ioe) {}
	}
}

    /**
     * Reads the password through CliUtil. If that helper's native library or class cannot load,
     * the code falls back to PromptStream on standard input and output.
     */
    private void initPasswordOptionInteractively() {

        String optionValue;
        String passwordOptionName = kPasswordOptionName;

        Option passwordOption = findOption(passwordOptionName);

        try {
            CliUtil pw = new CliUtil();

            printPrompt(passwordOptionName);
            optionValue = pw.getPassword();
        } catch ( UnsatisfiedLinkError ule ) {
            String msg = ule.getLocalizedMessage();
            if ( msg != null )
                Debug.println(msg);

            PromptStream promptStream = new PromptStream(System.in, System.out);
            optionValue = promptStream.readln(passwordOptionName);
        } catch ( NoClassDefFoundError ncdfe ) {
            String msg = ncdfe.getLocalizedMessage();
            if ( msg != null )
                Debug.println(msg);

            PromptStream promptStream = new PromptStream(System.in, System.out);
            optionValue = promptStream.readln(passwordOptionName);
        }

        // A new option holding the entered value is added to this command, so later
        // findOption("password") and getPassword calls find it.
        passwordOption = new Option(passwordOptionName);
        passwordOption.setValue(optionValue);
        addOption(passwordOption);
    }

    protected void printPrompt(String prompt) {
        // Writes the prompt followed by "> " with no newline, encoded in the platform default
        // charset, e.g. password becomes "password> ".
        byte[] stringBytes = (prompt + "> ").getBytes();
        try {
            System.out.write(stringBytes);
        } catch ( IOException ioe ) {
            ExceptionUtil.ignoreException(ioe);
            GlobalsManager.getInstance().getInputsAndOutputs().
                getUserOutput().println(ioe.getMessage());
        }
    }

    /**
     * Returns true if the server is using SecureAdmin
     *
     * @return      True if using SecureAdmin
     */
    public boolean isSecure() {
        // Secure only when a secure option exists and its value equals true, ignoring case; a
        // missing option or null value gives false, not an error.
        Option s = findOption("secure");
        if (s == null)
            return false;
        String v = s.getValue();
        if (v == null)
            return false;
        return v.equalsIgnoreCase("true");
    }

    /**
     * Returns the Host value
     *
     * @return   Host     returns the host
     */
    public String getHost() throws CommandValidationException {

        Option hostOption = null;

        hostOption = findOption("host");

	if ( hostOption == null ) {
 		throw new CommandValidationException(getLocalizedString("HostOptionNotSpecified"));
        }
        return hostOption.getValue();
    }

    /**
     * Returns the Port
     *
     * @return  port    the port
     */
    public int getPort() throws CommandValidationException {

        String port = "";
        Option portOption = null;

        portOption = findOption("port");

	if ( portOption == null ) {
 		throw new CommandValidationException(getLocalizedString("PortOptionNotSpecified"));
        }

        port = portOption.getValue();

	 int portInt = 0;
	try  {

        	Debug.println("Port = '" + port + "'");
        	// Parses the port as a decimal int. Any parse failure is logged with its stack trace
        	// and reported as InvalidPortNumber.
        	portInt = Integer.parseInt(port);
		return portInt; 
	}   catch (Exception e) {
		
		 Debug.printStackTrace(e);
	}
 	throw new CommandValidationException(getLocalizedString("InvalidPortNumber"));
    }

    /**
     * Returns the user name
     *
     * @return  user     the user name
     */
    public String getUser() throws CommandValidationException {
        Option userOption = null;
        userOption = findOption("user");

	if ( userOption == null ) {
 		throw new CommandValidationException(getLocalizedString("UserOptionNotSpecified"));
        }

        return userOption.getValue();
    }

    /**
     * Returns the password value
     *
     * @return  password    password
     */
    public String getPassword() throws CommandValidationException {
        Option passwordOption = null;
        // Only reads the option and throws when it is absent; prompting happens in
        // initPasswordOption.
        passwordOption = findOption("password");

        if ( passwordOption == null ) {
                throw new CommandValidationException(getLocalizedString("PasswordOptionNotSpecified"));
        }

        return passwordOption.getValue();
    }

    /**
     * Returns true if help option is provided
     *
     * @return  boolean     true or false
     */
    public boolean isHelpProvided() {
        boolean isHelpFound = false;
        Option helpOption = null;
        helpOption = findOption("help");
        if ( helpOption != null ) {
            isHelpFound = true;
        }
        return isHelpFound;
    }


    /**
     * Returns true if echo option is provided
     *
     * @return  boolean     true or false
     */
    public boolean isEchoOn() throws CommandValidationException {
        boolean isEchoOn = false;

        Option echoOption = null;
        // echo must be present and equal to true or false, ignoring case; any other value throws
        // InvalidOptionValue with the lowercased option name.
        echoOption = findOption("echo");
        if ( echoOption == null ) {
                throw new CommandValidationException(getLocalizedString("EchoNotProvided"));
        }

        String echoStr = echoOption.getValue();

        if( echoStr.equalsIgnoreCase("true")) {
            isEchoOn = true;
        } else if ( echoStr.equalsIgnoreCase("false")) {
            isEchoOn = false;
        } else {
            throw new CommandValidationException(getLocalizedString("InvalidOptionValue")+ ": " + echoOption.getName().toLowerCase());
        }

        return isEchoOn;
    }

    public String getInstanceOption() {
	
        String instanceName = "";

        Option instanceOption = null;
        // With no instance option, the instance named server is used.
        instanceOption = findOption("instance");
        if ( instanceOption != null )
            instanceName = instanceOption.getValue();
        else
            instanceName = DEFAULT_INSTANCE;

        return instanceName;

    }

    public String getInstanceOperand( int index ) {
        Vector operands = getOperands();
        // Returns the operand's name, or server when there are no operands or the index is out of
        // range, e.g. index 0 with an empty operand list gives server.
        if ((operands == null) || (index < 0) || (index >= operands.size())) {
            return DEFAULT_INSTANCE;
        } else {
            return ((Operand)getOperands().get(index)).getName();
        }
    }

    /**
     * Returns true if interactive option is true
     *
     * @return  boolean     true or false
     */
    public boolean isInteractive() throws CommandValidationException {
        boolean isInteractive = false;
        Option interactive = null;
        // Same rules as isEchoOn, but a missing option throws InteractiveNotProvided.
        interactive = findOption("interactive");

	if ( interactive == null ) {
            throw new CommandValidationException(getLocalizedString("InteractiveNotProvided"));
        }

        String interactiveStr = interactive.getValue();
        if( interactiveStr.equalsIgnoreCase("true")) {
            isInteractive = true;
        } else if ( interactiveStr.equalsIgnoreCase("false")) {
            isInteractive = false;
        } else {
            throw new CommandValidationException(getLocalizedString("InvalidOptionValue")+ ": " + interactive.getName().toLowerCase());
        }
        return isInteractive;

    }

    /**
     * Returns true if password option is provided
     *
     * @return  boolean     true or false
     */
    public boolean isPasswordProvided() {
        return findOption(kPasswordOptionName) != null;
    }
    /**
     * Returns true if password file option is provided
     *
     * @return  boolean     true or false
     */
    public boolean isPasswordFileProvided() {
	    Debug.println("Checking if Password file option is provided **********");
        	return findOption(kPasswordFileOptionName) != null;
    }

    /**
     * Returns true if password option is required
     *
     * @return  boolean     true or false
     */
    public boolean isPasswordOptionRequired() {
	boolean passwordOptionRequired = false;

	ValidCommand validCommand = CommandFactory.getValidCommand(name);
        Vector requiredOptions = validCommand.getRequiredOptions();

	// Scans the command's registered required options and stops at the first one named password,
	// compared ignoring case.
	for (Iterator iterator = requiredOptions.iterator(); iterator.hasNext(); )
        {
            ValidOption option = (ValidOption)iterator.next();
            if (option.getName().equalsIgnoreCase(kPasswordOptionName)) {
		passwordOptionRequired = true;
            	break;
            }
          
        }

	return passwordOptionRequired;

    }


    /**
     * Returns true if prompt option is true
     *
     * @return  boolean     true or false
     */
    public boolean shouldPrintPrompt() throws CommandValidationException {
        boolean isPrintPromptProvided = false;


        Option promptOption = null;
        // Same rules as isEchoOn, but a missing option throws PrintPromptNotProvided.
        promptOption = findOption("printprompt");

        if ( promptOption == null ) {
                throw new CommandValidationException(getLocalizedString("PrintPromptNotProvided"));
        }

        String printPromptStr = promptOption.getValue();

        if( printPromptStr.equalsIgnoreCase("true")) {
            isPrintPromptProvided = true;
        } else if( printPromptStr.equalsIgnoreCase("false")) {
            isPrintPromptProvided = false;
        } else {
            throw new CommandValidationException(getLocalizedString("InvalidOptionValue")+ ": " + promptOption.getName().toLowerCase());
        }

        return isPrintPromptProvided;
    }

    protected ServerInstanceManager getServerInstanceManager() throws CommandValidationException {
    	// Host, port, secure flag, user and password are each read from options, so any missing
    	// one throws CommandValidationException before the factory is asked for a manager.
    	HostAndPort adminHostAndPort = new HostAndPort(getHost(), getPort(), isSecure());
        ServerInstanceManagerFactory simFactory = ServerInstanceManagerFactory.getFactory();
        ServerInstanceManager sim  = simFactory.getServerInstanceManager(adminHostAndPort, getUser(), getPassword());
        return sim;
    }


    /**
     *  Run the command readily. validateOptions() method must have been called
     *  before calling this method.
     *
     * @param   none
     * @return  void
     */
    public void runCommand() throws CommandException, CommandValidationException
    {
    }

    /*
     * Given an option value pair, assume the shell removed quotes.
     * Throw an exception if a bad char is contained within.
     *
     * @param s String to check for shell-special character
     * @throw CommandException
     */
    protected static void exceptionIfShellChar(String s)
        throws CommandException
    {
        // Reports only the first offending character, e.g. "a b" fails naming the space.
        int c = containsShellSpecificCharacter(s);

        if (c!=-1) {
            throw new CommandException(
                "\"" + s + "\" contains an invalid character: '"
                + (char)c + "'");
        }
    }

    // Characters with special meaning to the shell
    private static final String BAD = "=,/ &;`'\"|*!?~<>^()[]{}$\\:";

	/**
	 * Returns the first character of s that appears in BAD, as an int, or -1 when none does;
	 * "db:1" returns ':' (58) and "" returns -1.
	 */
	protected static int containsShellSpecificCharacter(String s)
	{
	    int i;
	    for (i=0; i<s.length(); i++)
		{
		    if (BAD.indexOf(s.charAt(i))!=-1) {
			break;
		    }
		}

	    if (i<s.length()) {
		return s.charAt(i);
	    } else {
		return -1;
	    }
	}

    /**
     * Return true if this is a local command. We detect that based on the
     * fact that the command uses none of the options for remote access
     * (host, port, password, user).  If it uses any of them, we must use
     * the remote interface.
     */
    protected boolean isLocal() throws CommandValidationException {
        // An explicitly set local option of true forces local mode. Otherwise host or port count
        // as remote only when the user set them rather than a default, while any password or user
        // option, default or not, makes the command remote.
        Option o;

        // If the local option is present and it's value is "true",
        // then run the local command.
        Option localOption = findOption("local");
        // getBooleanOptionValue throws for a local value other than true or false, so a malformed
        // explicit local option fails here.
        if (localOption != null && !localOption.isDefaultAssigned() &&
                getBooleanOptionValue("local").equalsIgnoreCase("true")) {
            Debug.println("Running the local " + getName() + " command");
            return true;
        }

        o = findOption("host");
        if (o!=null) {
            if (o.isDefaultAssigned()) {
                ; // should change fw to mark these
            } else {
                return false;
            }
        }

        o = findOption("port");
        if (o!=null) {
            if (o.isDefaultAssigned()) {
                ; // should change fw to mark these
            } else {
                return false;
            }
        }

        o = findOption("password");
        if (o!=null) {
            return false;
        }

        o = findOption("user");
        if (o!=null) {
            return false;
        }
        return true;
    }

    protected String getOptionValue(String optionName) {


        // Returns null when the option is absent.
        Option option = findOption(optionName);

	String optionValue = null;
	if ( option != null )
		optionValue = option.getValue(); 

        return optionValue;
    }


    protected String getIntegerOptionValue(String optionName) throws CommandValidationException {

        // An absent option gives null. A present one must pass validatePosNumAttribute and is
        // returned as its original string, e.g. "08" stays "08".
        Option option = findOption(optionName);
	if ( option == null )
		return null;

	String optionValue = option.getValue(); 
	validatePosNumAttribute(optionValue, optionName );


        return optionValue;
    }

    protected String getBooleanOptionValue(String optionName) throws CommandValidationException {

        // Returns the lowercase string "true" or "false" for a value in any case, e.g. "TRUE"
        // gives "true". An absent option gives null; a present option with a null or other value
        // throws InvalidOptionValue.
        Option option = findOption(optionName);
	if ( option == null )
		return null; 

	String optionStr = null;		
	if ( option != null )
		optionStr = option.getValue();

	boolean optionValue = false;
	if ( optionStr == null ) {
                throw new CommandValidationException(getLocalizedString("InvalidOptionValue")+ ": " + option.getName().toLowerCase());
        }

	if( optionStr.equalsIgnoreCase("true")) {
            optionValue = true;
        } else if ( optionStr.equalsIgnoreCase("false")) {
            optionValue = false;
        } else {
            throw new CommandValidationException(getLocalizedString("InvalidOptionValue")+ ": " + option.getName().toLowerCase());
        }

        return String.valueOf(optionValue);
    }

} // IasCommand
