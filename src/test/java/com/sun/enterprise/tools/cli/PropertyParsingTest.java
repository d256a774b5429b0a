/*
 * Checks how BaseResourceCommand.getProperties splits the --property value of
 * create-jdbc-connection-pool. Pairs are joined by colons, and a backslash escapes a colon or
 * itself. Double quotes keep colons inside a value but remain part of it. The first equals sign
 * ends the name, and a repeated name keeps its last value.
 */
package com.sun.enterprise.tools.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.enterprise.tools.cli.framework.CommandLineParser;
import com.sun.enterprise.tools.cli.framework.CommandValidationException;

import java.util.Properties;

import org.junit.Test;

/**
 * The --property option as the resource commands read it.
 */
public class PropertyParsingTest {

    /** Parses the --property value the way create-jdbc-connection-pool does. */
    private Properties parse(String property) throws Exception {
        IasCommand.initGlobalsManager();
        BaseResourceCommand command = (BaseResourceCommand) new CommandLineParser(new String[] {
            "create-jdbc-connection-pool", "--property", property, "p1" }).getCommand();
        return command.getProperties();
    }

    /** Asserts that the value is refused with the message. */
    private void refused(String property, String message) throws Exception {
        try {
            parse(property);
            // Reached only when parse returned normally, which fails the test; only a
            // CommandValidationException with the expected message lets the test pass.
            fail("accepted " + property);
        } catch (CommandValidationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void singleShorthandEscapedAndQuotedProperties() throws Exception {
        assertEquals("{user=admin}", parse("user=admin").toString());
        assertEquals("{a=}", parse("a=").toString());
        Properties two = parse("user=admin:password=x=y");
        assertEquals("admin", two.getProperty("user"));
        assertEquals("x=y", two.getProperty("password"));
        assertEquals("jdbc:db://h", parse("url=jdbc\\:db\\://h").getProperty("url"));
        assertEquals("a\\b", parse("dir=a\\\\b").getProperty("dir"));
        Properties quoted = parse("url=\"jdbc:db\":user=u");
        assertEquals("\"jdbc:db\"", quoted.getProperty("url"));
        assertEquals("u", quoted.getProperty("user"));
        assertEquals("2", parse("a=1:a=2").getProperty("a"));
    }

    @Test
    public void malformedPropertiesAreRefused() throws Exception {
        refused("=x", "No value given for the property");
        refused("user", "Invalid property syntax: give name=value");
        // An escaped equals sign is refused inside a name.
        refused("a\\=b=c", "Invalid property name");
        // A trailing colon, or a piece after a colon that has no equals sign, gives the list
        // message, while a lone word with no equals sign gives the syntax message above.
        refused("a=1:", "Invalid property list: give name=value pairs joined by colons");
        refused("a=1:b", "Invalid property list: give name=value pairs joined by colons");
        refused("a=\"x:1", "A quoted string is not closed");
    }
}
