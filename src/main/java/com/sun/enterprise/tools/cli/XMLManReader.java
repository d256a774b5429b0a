/*
 * Prints a help page from an XML resource, and the constructor does all the work. It loads the
 * resource through the class loader and parses it with DOM. For every section element anywhere in
 * the document it prints the name attribute, passes the section's whole text content to printText,
 * and ends with a blank line.
 */
package com.sun.enterprise.tools.cli;

import java.io.InputStream;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Prints a command's help XML as a manual page: each section's name as a heading, its text
 * beneath it, indented, line for line as written.
 */
public class XMLManReader {

    private static final String INDENT = "     ";

    /**
     * Reads the help XML at the class-path resource and prints it on the output.
     */
    public XMLManReader(String resourcePath, PrintStream out) {
        InputStream in = XMLManReader.class.getClassLoader().getResourceAsStream(resourcePath);
        // A missing resource is not treated as an error: only its path is printed.
        if (in == null) {
            out.println(resourcePath);
            return;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList sections = doc.getDocumentElement().getElementsByTagName("section");
            for (int i = 0; i < sections.getLength(); i++) {
                Element section = (Element) sections.item(i);
                out.println(section.getAttribute("name"));
                printText(section.getTextContent(), out);
                out.println();
            }
        } catch (Exception e) {
            // Any parse or read failure stops the printing. Sections printed before the failure
            // stay on the output.
            out.println(e.getLocalizedMessage());
        }
    }

    /**
     * Prints the lines of the text indented, as written, without the blank lines around them
     * and without the indentation common to them in the file.
     */
    private void printText(String text, PrintStream out) {
        // Example: "\n    a\n      b\n\n" splits into "", "    a" and "      b", because split
        // drops trailing empty strings. first becomes 1 and common becomes 4, so the output is "
        // a" and "       b".
        String[] lines = text.split("\n");
        int first = 0;
        int last = lines.length - 1;
        while (first <= last && lines[first].trim().length() == 0)
            first++;
        while (last >= first && lines[last].trim().length() == 0)
            last--;
        // common stays at Integer.MAX_VALUE only when first has passed last. In that case the
        // printing loop below does not run, so substring never receives it.
        int common = Integer.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            String line = lines[i];
            if (line.trim().length() == 0)
                continue;
            int lead = 0;
            while (Character.isWhitespace(line.charAt(lead)))
                lead++;
            common = Math.min(common, lead);
        }
        for (int i = first; i <= last; i++) {
            // Blank lines inside the text print as empty lines, without the indent.
            String line = lines[i].trim().length() == 0 ? "" : lines[i].substring(common);
            out.println(line.length() == 0 ? "" : INDENT + line);
        }
    }
}
