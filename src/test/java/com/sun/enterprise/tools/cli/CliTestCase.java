/*
 * Base class for the CLI tests. Before each test a fresh temporary path is published as the
 * standin.store system property, and after it the file and the property are removed. run sends a
 * command line through IasAdminMain.invokeCLI with the user output captured in memory. fails
 * expects that call to throw and returns the exception's message. stored reads one key back from
 * the store file as Java properties.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.fail;

import com.sun.enterprise.tools.cli.framework.InputsAndOutputs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;

/**
 * Runs command lines through IasAdminMain.invokeCLI against a stand-in store in a temporary file.
 */
public abstract class CliTestCase {

    /** The options that reach the stand-in without asking for anything. */
    protected static final String AUTH = " --user admin --password secret --interactive=false ";

    protected File store;

    @Before
    public void useTemporaryStore() throws IOException {
        store = File.createTempFile("standin", ".properties");
        // The file is created only to reserve a unique name and then deleted, so the path starts
        // out absent; HelpTest checks that it is still absent after a command that must not touch
        // the store.
        store.delete();
        System.setProperty("standin.store", store.getPath());
    }

    @After
    public void removeStore() {
        store.delete();
        System.clearProperty("standin.store");
    }

    /** Runs the command line and returns what it printed on the user output. */
    protected String run(String commandLine) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputsAndOutputs io = new InputsAndOutputs();
        io.setUserOutput(out);
        IasAdminMain.invokeCLI(commandLine, io);
        return out.toString();
    }

    /** Runs the command line, which must fail, and returns the failure's message. */
    protected String fails(String commandLine) {
        try {
            run(commandLine);
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("should have failed: " + commandLine);
        return null;
    }

    /** Returns the value the store holds for a dotted name. */
    protected String stored(String key) throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(store);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties.getProperty(key);
    }
}
