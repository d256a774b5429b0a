/*
 * Runs multimode through CliTestCase.run with System.in replaced by a byte stream, reading
 * commands either from a script given by -f or --file or from standard input. The tests check the
 * exact interleaving of admin> prompts and command output. A final test drives the
 * CommandLineTester Swing window by finding its text field, output area and buttons in the
 * component tree.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * multimode, from a file and from standard input, and the CommandLineTester window.
 */
public class MultimodeTest extends CliTestCase {

    /**
     * Ends with a line break so that, fed to multimode, it forms one complete line.
     */
    private static final String LIST = "list-jdbc-connection-pools" + AUTH + "\n";

    /** Runs multimode with the given standard input. */
    private String multimode(String options, String input) throws Exception {
        InputStream in = System.in;
        try {
            // The input is encoded as UTF-8 to match the bytes the tests compare, and the finally
            // block restores System.in whatever happens.
            System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
            return run("multimode" + options);
        } finally {
            System.setIn(in);
        }
    }

    @Test
    public void runsTheCommandsOfAFile() throws Exception {
        File script = File.createTempFile("script", ".txt");
        script.deleteOnExit();
        FileOutputStream out = new FileOutputStream(script);
        out.write(("create-jdbc-connection-pool" + AUTH + "--datasourceclassname D p\u00e9\n"
                   + LIST + "exit\n").getBytes("UTF-8"));
        out.close();
        // Reading from a file prints no hint line, just one prompt before each command and one
        // before exit; the accented pool name survives because --encoding matches the bytes
        // written.
        assertEquals("admin> Created JDBC connection pool = p\u00e9\nadmin> p\u00e9\nadmin> ",
                     multimode(" -f " + script + " --encoding UTF-8", ""));
        // A script that does not exist gives empty output rather than an exception.
        assertEquals("", multimode(" --file /no/such/script", ""));
    }

    @Test
    public void runsTheLinesOfStandardInputUntilExit() throws Exception {
        String out = multimode("", "# a comment\n\n"
            + "create-jdbc-connection-pool" + AUTH + "--datasourceclassname D --description \"a  b\" p1\n"
            + "delete-jdbc-resource" + AUTH + "nothere\n"
            + LIST + "  EXIT  \n" + LIST);
        // The comment and blank lines still get a prompt each, and the failing delete prints only
        // its prompt. EXIT ends the session despite its case and surrounding spaces, so the last
        // list never runs.
        assertEquals("Use \"exit\" or \"quit\" to leave multimode.\nadmin> admin> admin> "
                     + "Created JDBC connection pool = p1\nadmin> admin> p1\nadmin> ", out);
        // The two spaces inside the quoted description come back as one in the stored value.
        assertEquals("a b", stored("server.jdbc-connection-pool.p1.description"));
        // When input runs out without an exit line, multimode prints exit after the last prompt.
        assertTrue(multimode("", LIST).endsWith("p1\nadmin> exit\n"));
    }

    @Test
    public void printPromptFalseShowsNoPrompt() throws Exception {
        assertEquals("Use \"exit\" or \"quit\" to leave multimode.\nNo JDBC connection pools\nexit\n",
                     multimode(" --printprompt=false", LIST));
    }

    @Test
    public void passwordFileServesTheLaterLines() throws Exception {
        File passwords = File.createTempFile("passwords", ".txt");
        passwords.deleteOnExit();
        FileOutputStream out = new FileOutputStream(passwords);
        out.write("AS_ADMIN_PASSWORD=secret\n".getBytes());
        out.close();
        // The password file given to multimode itself supplies the password for the command lines
        // it reads later.
        assertTrue(multimode(" -p=false --passwordfile " + passwords,
                             "list-jdbc-resources --user admin\n")
                   .contains("No JDBC resources\n"));
    }

    @Test
    public void theWindowRunsACommandLine() throws Exception {
        CommandLineTester tester = new CommandLineTester();
        JTextField commandLine = (JTextField) find(tester, JTextField.class, null);
        JTextArea output = (JTextArea) find(tester, JTextArea.class, null);

        commandLine.setText("list-jdbc-connection-pools" + AUTH);
        ((JButton) find(tester, JButton.class, "Run")).doClick();
        assertTrue(output.getText().startsWith("No JDBC connection pools\n\n---"));

        commandLine.setText("multimode");
        ((JButton) find(tester, JButton.class, "Run")).doClick();
        // multimode itself is refused inside the window.
        assertTrue(output.getText().contains("Not a supported command"));

        ((JButton) find(tester, JButton.class, "Clear")).doClick();
        assertEquals("", output.getText());
    }

    /** Finds the first component of the class, and of the text when it is a button. */
    private Component find(Container container, Class type, String text) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            // The cast to JButton happens only when text is given, so text may be passed only when
            // searching for buttons.
            if (type.isInstance(component) &&
                (text == null || text.equals(((JButton) component).getText())))
                return component;
            if (component instanceof Container) {
                Component found = find((Container) component, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
