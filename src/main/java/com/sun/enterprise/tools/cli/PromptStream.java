package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.util.ExceptionUtil;
import com.sun.enterprise.tools.cli.framework.GlobalsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
                return readln();
        }

		/**
		 * Read input.
		 * @return A String read from the input 
		 */
        public String readln() {

                return readInput();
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
		    GlobalsManager.getInstance().getInputsAndOutputs().getUserOutput().println(ioe.getMessage());
		}
        }





		/** Read a line from the input stream.
      		 * @return The String read, or null at the end of the input
	    	 */
        private String readInput() {

                String inputLine = null;

		try {
                    // Bytes are read one at a time, so nothing after the line is taken from the
                    // stream and later prompts still find their replies. The line uses the platform
                    // default charset. An IOException gives null.
                    ByteArrayOutputStream line = new ByteArrayOutputStream();
                    int c = mInput.read();
                    while (c != -1 && c != '\n') {
                        if (c != '\r')
                            line.write(c);
                        c = mInput.read();
                    }
                    if (c != -1 || line.size() > 0)
                        inputLine = line.toString();
		}catch (IOException e){}
				
                return inputLine;

        }

}
