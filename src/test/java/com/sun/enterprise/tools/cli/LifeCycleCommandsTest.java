/*
 * Covers four commands run through CliTestCase. delete-domain works on a temporary domains folder
 * found through --domaindir or the com.sun.aas.domainsRoot property, and show-instance-status is
 * checked for the names it accepts. list-components is filtered by type over store entries
 * appended by hand. reconfig is checked for its restart notice and its conflicting options.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.enterprise.tools.cli.framework.Command;
import com.sun.enterprise.tools.cli.framework.CommandLineParser;
import com.sun.enterprise.tools.cli.framework.GlobalsManager;
import com.sun.enterprise.tools.cli.framework.InputsAndOutputs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * delete-domain, show-instance-status, list-components and reconfig.
 */
public class LifeCycleCommandsTest extends CliTestCase {

    @Test
    public void deleteDomainRemovesTheDomainFolder() throws Exception {
        File root = File.createTempFile("domains", "");
        // Deleting the reserved temp file frees its unique path to become a directory holding
        // domains d1, with a config file, and d2.
        root.delete();
        new File(root, "d1/config").mkdirs();
        new File(root, "d1/config/domain.xml").createNewFile();
        new File(root, "d2").mkdirs();

        assertEquals("Domain d1 deleted\n", run("delete-domain --domaindir " + root + " d1"));
        assertFalse(new File(root, "d1").exists());
        // Without --domaindir, the domains root comes from this property; the finally block clears
        // it so later tests do not see it.
        System.setProperty("com.sun.aas.domainsRoot", root.getPath());
        try {
            assertEquals("Domain d2 deleted\n", run("delete-domain d2"));
            assertEquals("Domain d3 does not exist in " + root, fails("delete-domain d3"));
        } finally {
            System.clearProperty("com.sun.aas.domainsRoot");
        }
        // With both domains gone the root is empty, so its delete succeeds; with the property
        // cleared and no --domaindir, no domain path can be found at all.
        assertTrue(root.delete());
        assertEquals("Invalid domain path: give --domaindir or set com.sun.aas.domainsRoot",
                     fails("delete-domain d1"));
    }

    @Test
    public void showInstanceStatus() throws Exception {
        assertEquals("Instance server is running\n", run("show-instance-status" + AUTH));
        // With no operand the status is reported for server, admin-server is accepted as an
        // operand, and any other name fails.
        assertEquals("Instance admin-server is running\n",
                     run("show-instance-status" + AUTH + "admin-server"));
        assertEquals("Instance other does not exist", fails("show-instance-status" + AUTH + "other"));
    }

    @Test
    public void listComponentsByType() throws Exception {
        assertEquals("No deployed applications\nNo web modules\nNo EJB modules\nNo connector modules\n",
                     run("list-components" + AUTH));
        // FileWriter in append mode adds one entry of each component kind, in properties format,
        // after whatever the store already holds.
        FileWriter writer = new FileWriter(store, true);
        writer.write("server.application.shop.name=shop\nserver.web-module.hello.name=hello\n"
                     + "server.ejb-module.orders.name=orders\nserver.connector-module.ra.name=ra\n");
        writer.close();
        assertEquals("shop <application>\nhello <web>\norders <ejb>\nra <connector>\n",
                     run("list-components" + AUTH));
        assertEquals("hello <web>\n", run("list-components" + AUTH + "--type WEB"));
        assertEquals("Invalid type jar: all, application, web, ejb or connector",
                     fails("list-components" + AUTH + "--type jar"));

        // Validation lets the type be absent; then every kind is listed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputsAndOutputs io = new InputsAndOutputs();
        io.setUserOutput(out);
        GlobalsManager.getInstance().setInputsAndOutputs(io);
        Command command = new CommandLineParser(("list-components" + AUTH).trim().split(" +")).getCommand();
        // The command is parsed and run by hand so the type option can be taken out between
        // parsing and runCommand, which going through run gives no way to do.
        command.removeOption("type");
        command.runCommand();
        assertEquals("shop <application>\nhello <web>\norders <ejb>\nra <connector>\n", out.toString());
    }

    @Test
    public void reconfigSaysWhenARestartIsRequired() throws Exception {
        assertEquals("Reconfigured\n", run("reconfig" + AUTH));
        run("create-http-listener" + AUTH + "--listenerport 8080 l1");
        // Creating a listener makes the next reconfig report that a restart is needed, and the
        // reconfig after that no longer reports it.
        assertEquals("The instance needs a restart\nReconfigured\n",
                     run("reconfig" + AUTH + "--keepmanualchanges=true"));
        assertEquals("Reconfigured\n", run("reconfig" + AUTH));
        assertEquals("Reconfigured\n", run("reconfig" + AUTH + "admin-server --discardmanualchanges"));
        assertEquals("--keepmanualchanges and --discardmanualchanges cannot both be true",
                     fails("reconfig" + AUTH + "--keepmanualchanges --discardmanualchanges"));
    }
}
