/*
 * Loads the command descriptor once, on the first lookup, and caches every command declaration by
 * name for the rest of the process. Loading parses the XML with DOM and indexes the optionset
 * elements by id. It then builds one ValidCommand per command element from its attributes, its
 * usage and help text, and the options of the sets it names followed by its own. Any failure while
 * loading becomes an IllegalStateException naming the descriptor.
 */
package com.sun.enterprise.tools.cli.framework;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the command descriptor, CLIDescriptor.xml beside the commands, and hands out each
 * command's declaration by name.
 */
public class CommandFactory {

    private static final String DESCRIPTOR = "com/sun/enterprise/tools/cli/CLIDescriptor.xml";

    /**
     * Stays null until the first getValidCommand call. The synchronized lookup keeps two threads
     * from loading it twice.
     */
    private static Hashtable validCommands = null;

    /**
     * Returns the declaration of the named command, or null for a name the descriptor lacks.
     */
    public static synchronized ValidCommand getValidCommand(String commandName) {
        if (validCommands == null)
            validCommands = readDescriptor();
        // The descriptor is loaded even for a null name, so a broken descriptor makes any lookup
        // fail.
        if (commandName == null)
            return null;
        return (ValidCommand) validCommands.get(commandName);
    }

    /**
     * Reads every command of the descriptor. Each command takes the options of the option sets
     * it names, then its own.
     */
    private static Hashtable readDescriptor() {
        Hashtable commands = new Hashtable();
        InputStream in = CommandFactory.class.getClassLoader().getResourceAsStream(DESCRIPTOR);
        if (in == null)
            throw new IllegalStateException(DESCRIPTOR + " is not on the class path");
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = doc.getDocumentElement();
            // Each command's class attribute is relative to this package: package p and class X
            // give p.X.
            String packageName = root.getAttribute("package");

            Hashtable optionSets = new Hashtable();
            NodeList sets = root.getElementsByTagName("optionset");
            for (int i = 0; i < sets.getLength(); i++) {
                Element set = (Element) sets.item(i);
                optionSets.put(set.getAttribute("id"), set);
            }

            NodeList list = root.getElementsByTagName("command");
            for (int i = 0; i < list.getLength(); i++) {
                Element element = (Element) list.item(i);
                // Examples: "2" gives min 2 and max 2, "1..3" gives 1 and 3, and "0..n" gives 0
                // and -1, where -1 stands for n. A missing or non-numeric attribute makes parseInt
                // throw, and the whole load fails.
                String operands = element.getAttribute("operands");
                int min, max;
                int range = operands.indexOf("..");
                if (range == -1) {
                    min = Integer.parseInt(operands);
                    max = min;
                } else {
                    min = Integer.parseInt(operands.substring(0, range));
                    String upper = operands.substring(range + 2);
                    max = upper.equals("n") ? -1 : Integer.parseInt(upper);
                }
                ValidCommand command = new ValidCommand(element.getAttribute("name"),
                        packageName + "." + element.getAttribute("class"), min, max,
                        childText(element, "usage"), childText(element, "help"));

                // The sets attribute is a blank-separated list of set ids. The options of these
                // sets are added before the command's own.
                StringTokenizer setNames = new StringTokenizer(element.getAttribute("sets"));
                while (setNames.hasMoreTokens()) {
                    addOptions(command, (Element) optionSets.get(setNames.nextToken()));
                }
                addOptions(command, element);
                // A later command element with the same name replaces an earlier one.
                commands.put(command.getName(), command);
            }
        } catch (Exception e) {
            throw new IllegalStateException(DESCRIPTOR + ": " + e.getMessage());
        }
        return commands;
    }

    /**
     * Adds the option elements directly under the given element to the command.
     */
    private static void addOptions(ValidCommand command, Element parent) {
        // Only direct children are read, so option elements nested deeper do not count for this
        // command.
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element))
                continue;
            Element option = (Element) children.item(i);
            if (!option.getTagName().equals("option"))
                continue;
            // Exact text decides both flags: only "boolean" and "true" turn them on. Any other
            // text, or a missing attribute, means false.
            command.addValidOption(new ValidOption(option.getAttribute("name"),
                    attribute(option, "short"),
                    "boolean".equals(option.getAttribute("type")),
                    attribute(option, "default"),
                    "true".equals(option.getAttribute("required"))));
        }
    }

    /**
     * Returns the attribute's value, or null when the element does not have it.
     */
    private static String attribute(Element element, String name) {
        // getAttribute returns an empty string for an absent attribute. This helper returns null
        // instead, so a missing default or short name is told apart from an empty one.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * Returns the trimmed text of the first child element of that name, or an empty string.
     */
    private static String childText(Element element, String name) {
        // getElementsByTagName searches all descendants, so this takes the first usage or help
        // element in document order.
        NodeList list = element.getElementsByTagName(name);
        if (list.getLength() == 0)
            return "";
        return list.item(0).getTextContent().trim();
    }
}
