package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.Debug;
import com.sun.enterprise.admin.util.ExceptionUtil;
import com.sun.enterprise.tools.cli.framework.Command;
import com.sun.enterprise.tools.cli.framework.CommandException;
import com.sun.enterprise.tools.cli.framework.CommandLineParser;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;
import com.sun.enterprise.tools.cli.framework.GlobalsManager;
import com.sun.enterprise.tools.cli.framework.Option;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *   Reads command lines from a file or from stdin and
 *   runs each of them until 'exit' or 'quit' is found.
 */
public class MultiProcessCommand extends BaseMultiProcessCommand {

    /**
     * Name of the option that selects the character set used to read the -f file.
     */
    private static final String ENCODING = "encoding";

    /**
     * Looked up once when the class loads, then printed unchanged before each line is read.
     */
    private final static String kPromptString =
	GlobalsManager.getLocalizedString("PromptString");

    /**
     * Shown after the WouldContinue question in isDoneOrContinue.
     */
    private final static String kYesNoString =
	GlobalsManager.getLocalizedString("YesNoString");
    


	/**
	   Constructor. */
	public MultiProcessCommand () {} 


	/**
	   Constructs the command with the given name. */
	public MultiProcessCommand (String commandName) {
		setName(commandName);
	}


    /**
     * Get all the help replated to this class 
     * @return <code>helpStr</code> the string to print out the usage info
     */
     public String getHelp () {
		return helpStr;
	 }


    /**
     * Set the global options
     * @throws CommandValidationException 
     */
	private void setGlobalOptions() throws CommandValidationException {
		// if the command is interactive
		if (isInteractive()){
			super.initUserInput();
		}
		initPrintPromptOption();
	}

	/**
	 * Check if the command object values are valid
	 *
	 * @return <code>true</code> if valid
	 * @exception CommandValidationException if invalid
	 */

	public boolean validateOptions()
	    throws CommandValidationException {
		boolean isValid = true;
		
		// If the base validation fails, this returns at once, so the file check below runs only on
		// options the base class accepted.
		isValid = super.validateOptions();
		
		if (!isValid){
			return isValid;
		}
		
		if (isFileOptionSpecified()) {	// If the '-f' Option is specified
		
			String fileName = getFileOptionValue();

			// With -f, a missing input file fails validation, and runCommand returns before
			// reading anything.
			isValid = checkForFileExistence (fileName);
			if (!isValid)
				printError(getLocalizedString("FileNotFound", new Object[] {fileName}));
		}
		
		return isValid;
	}

    /**
     * Check if the "-f|--file <Input-File-Name> Option
     * is specified or not
     */
	private boolean isFileOptionSpecified (){
		Option fileOption = findOption ("file");
		
		return (fileOption != null);
	} 
	

    /**
     * Returns the value of the "-f|--file <Input-File-Name>" Option,
     * or null if it is not specified
     */
	private String getFileOptionValue () {
		String fileName = null;
		Option fileOption = findOption ("file");
		
		if (fileOption != null){
			fileName =  fileOption.getValue();
		}
		
		return fileName;
	} 
	
	
    /**
     * Parse the "-p <Print Option" and sets it in the GlobalsManager.
     * Throws an exception if it is not valid
     */

	private void initPrintPromptOption () throws CommandValidationException{
	
		// Callers must make sure the printprompt option exists. Its value must be true or false,
		// ignoring case, and is then stored globally, where printPrompt reads it.
		Option promptOption = findOption ("printprompt");

		String promptString = promptOption.getValue();

		// check if the option value is not valid
		if (!promptString.equalsIgnoreCase ("true") && 
			!promptString.equalsIgnoreCase ("false")){

			throw new CommandValidationException (
			getLocalizedString("InvalidOptionValue") +
					": " +
					promptOption.getName().toLowerCase());
		}
		

		// Set IsPrompt Value in Globals-Manager 
		super.getGlobalsMgr().setOption (promptOption); 
	}

    
	/**
     * Reads the input lines and runs the command on each of them
     *
     * @exception CommandException if command fails
     * @exception CommandValidationException if command is not valid
     */

	public void runCommand()
	    throws CommandException, CommandValidationException {

                String sEncoding = null;
		     		
		// Interactive input is set up before validateOptions, so it happens even when validation
		// then fails.
		setGlobalOptions();
		
		if (!validateOptions())
		{
			return;
		}

		// If the -f option is not specified, after typing exit
		// the system prints the EXIT_MESSAGE
		
		if (!isFileOptionSpecified()){
			// Printed once before the first prompt, and only for stdin input.
			printExitMessage();
		}

            // try to find the encoding option
                Option encodingOption = findOption(ENCODING);

                // Without the encoding option, the -f file is read through FileReader with the
                // platform default charset.
                if (encodingOption != null)
                {
                      sEncoding = encodingOption.getValue();
                }

		BufferedReader reader =  null;
		try {

                    if (sEncoding != null){
                       reader  = createBufferedReader(sEncoding);
                    }
                    else{ 
			reader  = createBufferedReader();  
                    }


			// isExecutableLine also sets mDone when it gets a null line, so running out of input
			// ends this loop.
			while (!mDone)	// While the 'exit' or 'quit' lines are not found
			{
				// print the prompt string (if the stream is input for stdin)
				printPrompt();
				String line = reader.readLine();
								
				// If no lines found 
				if (line == null){ 
					
					// if '-f' option was not present 
					// For stdin - The application prints the exit message 
					// to the screen and quits 
					if (!isFileOptionSpecified()){
						// End of stdin acts like typing exit: the word is echoed and the loop
						// stops.
						super.getUserOutput().println("exit");
						mDone = true;
						continue;
					}
					// and if the '-f' option is specified 
					// it continues reading from stdin
					else{
						// When the -f file runs out without exit or quit, reading goes on from
						// stdin. A null here reaches isExecutableLine and stops the loop.
						reader =  createBufferedReaderFromStream (System.in);
						line = reader.readLine();
					}
				}	

				// Get rid of the beginning and the ending blanks of a line 
				if (line != null) {
					// Trimming first lets "  exit  " match isExitLine, and lets a '#' after
					// leading blanks mark a comment.
					line = line.trim();
				}
				// If the line is not empty or begins with the '#'
				if (isExecutableLine(line)){
					// check for 'exit or quit'
					// sets mDone = true
					if (isExitLine(line)){ 

						// The exit line is echoed only when echo is on. It is never passed to
						// processLine.
						if (isEchoOn()) {
							super.getUserOutput().println(line);
						}

						// Set mDone = true 
						mDone = true;
						continue;
					}
					// Call another method that processes the line
					// if the line is not 'exit' or 'quit'
					processLine (line);
				}
			}
		}
		catch (IOException e)
		{
			// Only read errors end the run. The message is printed and also carried by the
			// CommandException.
			printError (e.getMessage());
			throw new CommandException (e.getMessage());
		} 
	}

    
    /**
     * Prints the prompt string into the stream
     * if -f | --file option is not specified in command line
     * if -f | --file option is specified in the command line
     * prints the prompt string if the option -p | -printprompt true
     * is specified in the command java file
     * @throws CommandValidationException 
     */

    private void printPrompt() throws CommandValidationException{
	
		// For stdin, the prompt is shown unless the global printprompt option holds something
		// other than "true".
		if (!isFileOptionSpecified()){

			Option promptOption = super.getGlobalsMgr().getOption("printprompt");
			if (promptOption != null){
				String promptValue = promptOption.getValue();
				if (promptValue.equalsIgnoreCase("true")){
					printThePrompt();
				}
			}
			else{
				printThePrompt();
			}
		}
		// When -f option is specified in the command line
		// the prompt should be printed only if the -p is
		// is true in the command java file.
		else if (shouldPrintPrompt()){
			printThePrompt();
		}
	}	
	
	
    /**
     * Checks if the line is executable or not
     * i.e., checks if the line is empty or starts with '#' 
     */
	private boolean isExecutableLine (String line){
		
		boolean isExecutable = true;

		if (line == null) {

			// Side effect: a null line ends the read loop in runCommand.
			mDone = true;	
			isExecutable =  false;
		}
		else {

			if (line.trim().equals("") || line.startsWith("#")){ 
				isExecutable =  false;
			}
			else if (checkForEmptyInput(line) == false) {
				isExecutable =  false;
			}

		}
		return isExecutable;
	}

    
	/**
     * Checks if the line is exit or not
     */
	private boolean isExitLine (String line){

		boolean isExitLine = false;

		// Matched ignoring case, so "EXIT" and "Quit" also stop the loop.
		if (line.equalsIgnoreCase ("exit") ||	
			line.equalsIgnoreCase ("quit")){
			isExitLine = true;
		}

		return isExitLine;
	}

	/**
	 * Creates and returns the BufferedReader
	 * if the file specified in '-f <file-name> 
	 * exists. 
	 * Else reads from stdin
	 */
	private BufferedReader createBufferedReader () throws IOException {
		 
		BufferedReader reader = null;	
		
		if (isFileOptionSpecified()){
			String fileName = (findOption ("file")).getValue();
			File file = new File (fileName);
			reader = createBufferedReaderFromFile (file);
		}
		else{
			reader  = createBufferedReaderFromStream (System.in);
		}

		return reader;
	}


    /**
     * Creates the BufferedReader for the file in '-f <file-name>'
     * using the given encoding. Else reads from stdin
     */
    private BufferedReader createBufferedReader (String sEncoding) throws IOException
    {

        BufferedReader reader = null;

                if (isFileOptionSpecified()){
                        String fileName = (findOption ("file")).getValue();

			 FileInputStream file = new FileInputStream(fileName);
 			reader = new BufferedReader(new InputStreamReader(file,sEncoding));
                }
                else{
                        // Without -f the encoding is not applied. The user is told a file is
                        // needed, and stdin is read with the platform default charset.
                        printMessage(getLocalizedString("NeedFileInput")); 
                        reader  = createBufferedReaderFromStream (System.in);
                }

                return reader;

    }


	/**
	 * Creates and returns the BufferedReader
	 * for the given file
	 */
	private BufferedReader createBufferedReaderFromFile (File file) throws FileNotFoundException 
	     {
		 
		BufferedReader reader = null;	
		
		// FileReader decodes with the platform default charset.
		reader  = new BufferedReader (new FileReader(file));
		
		return reader;
	
	}

	/**
	 * Returns the buffered reader
	 * retrieved from the input stream
	 */

	private BufferedReader createBufferedReaderFromStream (InputStream inputStream) {

		// Uses the platform default charset. Each call wraps the stream in a new buffer.
		BufferedReader reader =  new BufferedReader (new InputStreamReader (inputStream));
		return reader;
	}

	/**
	 * Processes a line
	 * converts the line into string arrays and
	 * executes the <code> CommandLineParser (args).getCommand().runCommand () </code>
	 *  @param line - line need to be processed before converting it into args[]
	*/

	private void processLine (String line) throws CommandValidationException {

		String[] args = convertLineToArgs (line);
		Command command = null;
		try {
			// A line that gives no arguments is reported as an unknown command and never reaches
			// the parser.
			if (args == null || args.length == 0) {
						
				super.getUserOutput().println(getLocalizedString("CommandNotFound"));	
				return;
			}
			CommandLineParser cliParser = new CommandLineParser (args);
				command = (cliParser).getCommand();
	
			// The command runs to completion before the next line is read.
			command.runCommand();

		} catch (CommandValidationException cve) {
			// command is still null if CommandLineParser failed before building a command. In that
			// case nothing is printed here.
			if (command != null) {
				Debug.printStackTrace(cve);
	
	    			String helpText = command.getHelp(); 

	    			// A help text longer than one character marks a known command, so the error
	    			// and its usage are shown. Otherwise the command is reported as not found.
	    			if (helpText.length()>1) {
					printError (cve.getMessage());
					printMessage (command.getUsage());
	    			}
	    			else {
					super.getUserOutput().println(GlobalsManager.getLocalizedString("CommandNotFound"));	
	    			}
	 		}

    	} catch (Exception e) {
			
		super.getUserInput();
		// Any other failure is printed and not rethrown, so the read loop goes on.
		printError (e.getLocalizedMessage());
			Debug.printStackTrace(e);
			
		}
				
	}


	/**
	 * Read a line of user input
	 * @return The String read from stdin
	 */
	private String readLine ()
	{
		String line = null;
			
		try {
			// Builds a fresh reader over System.in on every call. On IOException the error is
			// printed and null is returned.
			BufferedReader in = createBufferedReaderFromStream (System.in);
			line = in.readLine();
		}catch (IOException ioe){
			printError (ioe.getMessage());
			ExceptionUtil.ignoreException (ioe);
		}
			
		return line;
	}

	private void userInteractiveInput(String input){

			//When the user does not type anything and just hits
			//the cr
			if(input == null) {
				// Null input, meaning end of stdin, leaves mDone unchanged.
				printMessage (getLocalizedString("InputMustBeSpecified"));
			}
			else {
				// Input is blank
				if(input.trim().equals("")){
					printError(getLocalizedString("IllegalOperation"));
					// Blank input stops the loop.
					mDone = true;
				} 
				else  {
										
					// Input is Y/y or yes or Yes!
					if (input.equalsIgnoreCase (getLocalizedString("YesString")) ||
						input.equalsIgnoreCase(getLocalizedString("YeString")) ||
						(checkForFirstCharacter(input).equals 
							(new Character(getLocalizedString("yCharacter").charAt(0)))) ||
						(checkForFirstCharacter(input).equals 
							(new Character(getLocalizedString("YCharacter").charAt(0))))) 
					{
	
						// Any reply whose first character is the localized y or Y character counts
						// as yes, for example "yep". Blank input is handled above, so
						// checkForFirstCharacter never returns null here.
						mDone = false;
					}
					// Input is n/N or No or NO!
					else if ((input.equalsIgnoreCase (getLocalizedString("NoString"))) ||
					(checkForFirstCharacter(input).equals 
						(new Character(getLocalizedString("nCharacter").charAt(0)))) ||
					(checkForFirstCharacter(input).equals 
						(new Character(getLocalizedString("NCharacter").charAt(0)))) ) {
						// In the same way, any reply starting with the localized n or N character
						// counts as no.
						mDone = true;
					}
					else{
					// Invalid Input
						printError(getLocalizedString("NotValidInput"));
						// Any other reply also stops the loop.
						mDone = true;
					}
				}
									
			}
									
	}



	/** Returns the first character of a string
	 */

	private Character checkForFirstCharacter(String line) {

		// Returns null for an empty string, so callers must rule that out before calling equals on
		// the result.
		Character newChar = null;
		if(!line.equals("")){
				char firstCharacter = line.charAt(0);
				newChar = new Character(firstCharacter);
		}
		return newChar;
	}

	/** Prints the Exit Message */

	private void printExitMessage () {
	    super.getUserOutput().println (getLocalizedString("ExitMessage"));
	}

	/** Prints the Prmpt String */

	private void printThePrompt () {
		super.getUserOutput().print (kPromptString);
	}

	/**
	 * Checks whether the line contains at least one token
	 * @param line The input line.
	 */
	private boolean checkForEmptyInput(String line){

 		boolean check = true;
		// Default delimiters are space, tab, newline, carriage return and form feed.
		StringTokenizer st = new StringTokenizer (line);
		int count = st.countTokens(); // count the # of tokens 
		// If there are no tokens
		if (count <= 0){
			check = false;
		}
		
		return check;
	}

	/**
	 * Converts the line to args[]
	 * munches the spaces between two words
	 */

	private String[] convertLineToArgs (String line){

		// Splits on whitespace, so runs of blanks collapse. A token that starts but does not end
		// with a double quote opens a group, which lasts up to the next token ending in a quote.
		// The group becomes one argument without its outer quotes, with the words rejoined by
		// single spaces. Example: set "a  b c" gives set and a b c. A single token like "x" keeps
		// its quotes.
		StringTokenizer st = new StringTokenizer (line);
		int count = st.countTokens(); 
				
		String sStrToCat = "";
		boolean bStringPending = false;	//Flag keeps track if a String is pending to be completed
		
		//vt vector holds the arguments to the command
		Vector vt = new Vector();
				
		for (int ii = 0; ii < count; ii++) {
			//Move to the next token after every iteration
			String sStrFromArg = (String)st.nextElement();	
			
			//Check if token is a String which needs to be 'Caught up'
			if ( (!bStringPending) //When the String is pending flag is not true
				&&  //And  
				(sStrFromArg.startsWith( "\"" ))//Starts with Double Quotes
				&& 
				(!sStrFromArg.endsWith( "\"" ))) //Does not end with double quotes
			{
				//Start 'Catching Up' by removing the double quotes
				sStrToCat = sStrFromArg.substring(  1);
				bStringPending = true;
			}
			//If the flag is set to true then
			//keep attaching up the strings that come in	
			else if ( bStringPending ) {
				
				sStrToCat = sStrToCat + " " + sStrFromArg;
				//Check if this has ended with a double quote
				if ( sStrFromArg.endsWith("\"")) {
					//Strip the double quote
					sStrFromArg = sStrToCat.substring(  0,sStrToCat.length() - 1 );
					bStringPending = false;
									
				}
			}
			// Add the argument only when no quoted string is pending
			if ( !bStringPending ) {
				vt.addElement( sStrFromArg);
			}
		}	

		String[] cmdargs = new String[vt.size()];
		cmdargs = (String[]) vt.toArray(cmdargs); 

		return cmdargs;
	}	


	/**
	 * The method determines whether the command is  
	 * Interactive or not and takes appropriate 
	 * action based on it.
	 * If the command is interactive then it prompts
	 * the user for input, else will set done to true
	 * and continue to exit loop
	 */ 



	private void isDoneOrContinue () throws CommandValidationException
	{
			// Non-interactive runs always end here. Interactive runs ask the user whether to
			// continue.
			if (isInteractive()) {
				Debug.println ("Interactive is true");
				super.getUserOutput().print (getLocalizedString("WouldContinue") +  
							 "  " + kYesNoString); 

				String userInput = readLine(); 					
				userInteractiveInput(userInput);

         }
         else { 
			 Debug.println ("Interactive is false, mDone = " + mDone);
			 mDone = true;
		 }
	}


	/**
	 * Stop flag for the runCommand loop. It is set by exit or quit lines, by end of input, and by
	 * the answers handled in userInteractiveInput.
	 */
	private boolean mDone = false;

}
