package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.ExceptionUtil;
import com.sun.enterprise.tools.cli.framework.GlobalsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Writes prompts to the given output stream and reads replies one line at a time.
 */
public class PromptStream {

        private String        mDefaultPrompt;
        private InputStream   mInput;
        private OutputStream  mOutput;

		/** Create a prompted stream using the given input and output streams. */
        public PromptStream(InputStream in, OutputStream out) {

                mInput  = in;
                mOutput = out;
        }

		/**
		 * Write the prompt supplied and read the input.
		 * @param prompt The prompt string
		 * @return a String read from the input
		 */
        public String readln(String prompt) {

                printPrompt(prompt);
                String userInput = readln();
				return userInput;
        }

		/**
		 * Read input.
		 * @return A String read from the input 
		 */
        public String readln() {

                String input = readInput();
				return input;
        }



        private void printPrompt(String prompt) {

                // "> " is appended, so readln("Name") shows "Name> ". The bytes use the platform
                // default charset.
                byte[] stringBytes = (prompt + "> ").getBytes();

                try {
                        mOutput.write(stringBytes);
                } catch (IOException ioe) {
		    // A failed write is shown on the user output and not thrown, so readln still goes on
		    // to read.
		    ExceptionUtil.ignoreException (ioe);
		    GlobalsManager.getInstance();
		    GlobalsManager.getInputsAndOutputs().getUserOutput().println(ioe.getMessage());
		}
        }





		/** Read a line from stdin.
      		 * @return The String read 
	    	 */
        private String readInput() {

                String inputLine = null;

		try {
                    // Each call builds a new reader over System.in. An IOException gives null.
                    BufferedReader in =
                         new BufferedReader(new InputStreamReader(System.in));

                    inputLine = in.readLine();
		}catch (IOException e){}
				
                return inputLine;

        }

}
