/*
 * Checks that --help prints a manual page with NAME, SYNOPSIS and DESCRIPTION sections indented by
 * five spaces. It also checks that XMLManReader renders a help file whose name and synopsis lines
 * equal the ValidCommand's help and usage.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.enterprise.tools.cli.framework.CommandFactory;
import com.sun.enterprise.tools.cli.framework.ValidCommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * --help and the manual pages.
 */
public class HelpTest extends CliTestCase {

    @Test
    public void helpPrintsThePageWithoutConnecting() throws Exception {
        String page = run("delete-jdbc-resource --help");
        assertTrue(page.startsWith("NAME\n     delete-jdbc-resource - removes a JDBC resource\n"));
        assertTrue(page.contains("\nSYNOPSIS\n     Usage: delete-jdbc-resource"));
        assertTrue(page.contains("\nDESCRIPTION\n     Deletes the JDBC resource with the JNDI name.\n"));
        // The store path is still absent afterwards, showing that printing help did not run the
        // command against the store.
        assertTrue(!store.exists());
    }

    @Test
    public void everySectionOfAPageReachesTheOutput() throws Exception {
        ValidCommand command = CommandFactory.getValidCommand("list-components");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLManReader(CLIHelpFileFinder.getCommandHelpFile("list-components"), new PrintStream(out));
        String page = out.toString();
        // Each line break inside a multi-line usage is followed by the same five-space indent in
        // the rendered page.
        String usage = command.getUsage().replaceAll("\n", "\n     ");
        assertEquals("NAME\n     " + command.getHelp() + "\n\nSYNOPSIS\n     " + usage + "\n\n"
                     + "DESCRIPTION\n"
                     + "     Lists the deployed applications, web, EJB and connector modules of the instance. The\n"
                     + "     type is all, application, web, ejb or connector.\n\n", page);
    }
}
