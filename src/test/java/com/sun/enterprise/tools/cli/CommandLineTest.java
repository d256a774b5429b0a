/*
 * Drives command-line handling end to end through the CliTestCase helpers, and through
 * CommandLineParser directly after IasCommand.initGlobalsManager where a parsed Command must be
 * inspected. The tests pin the exact messages for missing, unknown or malformed options and wrong
 * operand counts. They also cover the normalised echo line, default assignment, the end-of-options
 * marker, value checks on boolean and integer options, password files, and the interactive
 * password prompt.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.enterprise.tools.cli.framework.Command;
import com.sun.enterprise.tools.cli.framework.CommandLineParser;
import com.sun.enterprise.tools.cli.framework.Operand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The command line as the framework and IasCommand read it: options, operands, validation,
 * echo and the password.
 */
public class CommandLineTest extends CliTestCase {

    @Test
    public void missingRequiredOptionIsNamedWithTheUsage() {
        String message = fails("create-jdbc-resource --user admin --password x r1");
        assertEquals("Required option not provided: connectionpoolid", message);
        // The test expects IasAdminMain.getCommand to still hold the command that failed, so its
        // usage text can be checked after the exception.
        assertTrue(IasAdminMain.getCommand().getUsage().startsWith("Usage: create-jdbc-resource"));
    }

    @Test
    public void unknownOptionOperandCountAndUnknownCommandAreRefused() {
        assertEquals("Invalid option: bogus", fails("list-jdbc-resources" + AUTH + "--bogus x"));
        // delete-jdbc-resource needs one operand and gets none, while list-jdbc-resources refuses
        // the two operands a and b.
        assertEquals("Invalid number of operands", fails("delete-jdbc-resource" + AUTH));
        assertEquals("Invalid number of operands", fails("list-jdbc-resources" + AUTH + "a b"));
        // A valued option at the very end of the line, with nothing after it, is refused rather
        // than given an empty value.
        assertEquals("Option description needs a value",
                     fails("create-jdbc-resource" + AUTH + "--connectionpoolid p r1 --description"));
        assertEquals("Command not found: bogus", fails("bogus"));
    }

    @Test
    public void echoPrintsTheCommandLineFirst() throws Exception {
        String out = run("list-jdbc-resources --echo --user admin --password secret");
        // The echo line repeats every given option as name=value, with the bare --echo switch
        // written as --echo=true, and it comes before the command's own output.
        assertEquals("list-jdbc-resources --echo=true --user=admin --password=secret",
                     out.substring(0, out.indexOf('\n')));
        assertTrue(out.contains("No JDBC resources"));
    }

    @Test
    public void optionSyntaxDefaultsAndTheEndOfOptions() throws Exception {
        // Because this test parses without invokeCLI, it sets up the globals manager first;
        // PropertyParsingTest does the same before each parse.
        IasCommand.initGlobalsManager();
        // The words show both value syntaxes (--user=admin and --password pw) and a switch given
        // without a value (--profiler). The -- ends the options, so the next word is an operand
        // even though it starts with a dash.
        Command command = new CommandLineParser(new String[] { "create-jvm-options",
            "--user=admin", "--password", "pw", "--profiler", "--", "-Xmx1g:-Dx=1" }).getCommand();
        assertEquals("admin", command.findOption("user").getValue());
        assertEquals("pw", command.findOption("password").getValue());
        assertEquals("true", command.findOption("profiler").getValue());
        // A switch that was given is not marked as default-assigned, whereas host and port, never
        // given, get their declared defaults with the flag set.
        assertFalse(command.findOption("profiler").isDefaultAssigned());
        assertEquals("localhost", command.findOption("host").getValue());
        assertTrue(command.findOption("host").isDefaultAssigned());
        assertEquals("4848", command.findOption("port").getValue());
        // help was never given and has no default, so findOption returns null for it.
        assertEquals(null, command.findOption("help"));
        assertEquals("-Xmx1g:-Dx=1", ((Operand) command.getOperands().get(0)).getName());

        Command multimode = new CommandLineParser(new String[] { "multimode", "-f", "x.txt",
            "-p=false" }).getCommand();
        assertEquals("x.txt", multimode.findOption("file").getValue());
        assertEquals("false", multimode.findOption("printprompt").getValue());
    }

    @Test
    public void booleanAndIntegerOptionValuesAreChecked() throws Exception {
        // Boolean options take only true or false, compared without regard to case as
        // --failconnection=TRUE below shows, so maybe and 1 are refused.
        assertEquals("Invalid option value: secure", fails("list-jdbc-resources" + AUTH + "--secure=maybe"));
        assertEquals("Invalid option value: echo", fails("list-jdbc-resources" + AUTH + "--echo=1"));
        String pool = "create-jdbc-connection-pool" + AUTH + "--datasourceclassname D ";
        // Integer options reject negative numbers and anything that is not a whole number; zero is
        // accepted and stored as 0.
        assertEquals("Negative value not allowed: maxpoolsize", fails(pool + "--maxpoolsize -5 p1"));
        assertEquals("Invalid option value: steadypoolsize", fails(pool + "--steadypoolsize 8x p1"));
        run(pool + "--maxpoolsize 0 --failconnection=TRUE p1");
        assertEquals("0", stored("server.jdbc-connection-pool.p1.maxPoolSize"));
        assertEquals("true", stored("server.jdbc-connection-pool.p1.failAll"));
    }

    @Test
    public void passwordFileSuppliesThePasswordAndRefusesOtherLines() throws Exception {
        String list = "list-jdbc-resources --user admin --passwordfile ";
        assertTrue(run(list + passwordFile("# admin\nAS_ADMIN_PASSWORD=secret\n"))
                   .contains("No JDBC resources"));
        // Any other AS_ADMIN_ variable is refused and named in lower case without its prefix, and
        // a line with no equals sign is refused as a whole.
        assertEquals("Invalid variable in the password file: foo",
                     fails(list + passwordFile("AS_ADMIN_FOO=secret\n")));
        assertEquals("Invalid line in the password file: AS_ADMIN_PASSWORD",
                     fails(list + passwordFile("AS_ADMIN_PASSWORD\n")));
        assertEquals("File not found: /no/such/file", fails(list + "/no/such/file"));
    }

    @Test
    public void missingPasswordIsAskedForOnlyWhenInteractive() throws Exception {
        assertEquals("Required option not provided: password",
                     fails("list-jdbc-resources --user admin --interactive=false"));
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream prompt = new ByteArrayOutputStream();
        try {
            // The prompt reads from System.in and writes to System.out, so both are replaced here
            // and restored in the finally block even if an assertion fails.
            System.setIn(new ByteArrayInputStream("typed\n".getBytes()));
            System.setOut(new PrintStream(prompt, true));
            assertTrue(run("list-jdbc-resources --user admin").contains("No JDBC resources"));
            assertEquals("typed", IasAdminMain.getCommand().findOption("password").getValue());

            // PromptStream, the fallback when CliUtil cannot load, reads the stream it is given
            // and leaves the next reply there for the next prompt.
            InputStream replies = new ByteArrayInputStream("first\r\nsecond\n".getBytes());
            ByteArrayOutputStream shown = new ByteArrayOutputStream();
            // readln ends a reply at the line break and drops the carriage return of a CRLF
            // ending, leaving the rest in the stream for the next PromptStream; once the replies
            // run out, readln returns null.
            assertEquals("first", new PromptStream(replies, shown).readln("password"));
            assertEquals("second", new PromptStream(replies, shown).readln("userpassword"));
            assertEquals(null, new PromptStream(replies, shown).readln());
            assertEquals("password> userpassword> ", shown.toString());
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertEquals("password> ", prompt.toString());
    }

    /** Writes a password file and returns its path. */
    private String passwordFile(String text) throws Exception {
        File file = File.createTempFile("passwords", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file.getPath();
    }
}
