/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the
 * stored configuration of one server, a properties file whose keys are the dotted names
 * <instance>.<kind>.<name>.<attribute>. A component exists when its "name" attribute holds its
 * name. Every change is written to the file at once, and marks its instance as needing a restart.
 */
package com.sun.enterprise.admin.servermodel;

import com.sun.enterprise.admin.common.exception.AFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConfigStore {

    static final String RESTART_REQUIRED = "restartRequired";

    private File       file;
    private Properties properties = new Properties();

    /**
     * Reads the store from the file; a file that does not exist yet starts a new store holding
     * the instances server and admin-server, both running.
     */
    ConfigStore(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } else {
            properties.setProperty("server.status", "running");
            properties.setProperty("admin-server.status", "running");
            save();
        }
    }

    /**
     * Returns the value of a dotted name, or null.
     */
    public String get(String key) {
        return properties.getProperty(key);
    }

    /**
     * Sets a dotted name and writes the store.
     */
    public void set(String key, String value) throws AFException {
        properties.setProperty(key, value);
        changed(key);
    }

    /**
     * Removes every dotted name that is the prefix or lies below it, and writes the store.
     */
    public void removeAll(String prefix) throws AFException {
        Vector keys = keys(prefix);
        if (properties.remove(prefix) != null)
            keys.addElement(prefix);
        for (int i = 0; i < keys.size(); i++)
            properties.remove(keys.get(i));
        changed(prefix);
    }

    /**
     * Returns the sorted dotted names below the prefix.
     */
    public Vector keys(String prefix) {
        Vector keys = new Vector();
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith(prefix + "."))
                keys.addElement(key);
        }
        Collections.sort(keys);
        return keys;
    }

    /**
     * Returns true when the component of that kind and name exists.
     */
    public boolean exists(String kindPrefix, String name) {
        return name != null && name.equals(get(kindPrefix + "." + name + ".name"));
    }

    /**
     * Throws unless the component of that kind and name exists.
     */
    public void require(String kindPrefix, String name) throws AFException {
        if (!exists(kindPrefix, name))
            throw new AFException(kind(kindPrefix) + " " + name + " does not exist");
    }

    /**
     * Creates a component with its default attributes, given as "attr=value,attr=value".
     */
    public void create(String kindPrefix, String name, String defaults) throws AFException {
        if (exists(kindPrefix, name))
            throw new AFException(kind(kindPrefix) + " " + name + " already exists");
        String component = kindPrefix + "." + name;
        properties.setProperty(component + ".name", name);
        StringTokenizer pairs = new StringTokenizer(defaults, ",");
        while (pairs.hasMoreTokens()) {
            String pair = pairs.nextToken();
            int equals = pair.indexOf('=');
            properties.setProperty(component + "." + pair.substring(0, equals),
                                   pair.substring(equals + 1));
        }
        changed(component);
    }

    /**
     * Deletes an existing component with all its attributes.
     */
    public void delete(String kindPrefix, String name) throws AFException {
        require(kindPrefix, name);
        removeAll(kindPrefix + "." + name);
    }

    /**
     * Returns the sorted names of the components of one kind.
     */
    public Vector names(String kindPrefix) {
        Vector names = new Vector();
        Vector keys = keys(kindPrefix);
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            if (!key.endsWith(".name"))
                continue;
            String name = key.substring(kindPrefix.length() + 1, key.length() - 5);
            if (exists(kindPrefix, name))
                names.addElement(name);
        }
        return names;
    }

    /**
     * Returns the kind, the last part of a kind prefix such as server.jdbc-resource.
     */
    private static String kind(String kindPrefix) {
        return kindPrefix.substring(kindPrefix.lastIndexOf('.') + 1);
    }

    /**
     * Marks the instance the dotted name belongs to as changed, and writes the store.
     */
    private void changed(String key) throws AFException {
        int dot = key.indexOf('.');
        if (dot != -1) {
            String instance = key.substring(0, dot);
            if (get(instance + ".status") != null &&
                !key.equals(instance + "." + RESTART_REQUIRED))
                properties.setProperty(instance + "." + RESTART_REQUIRED, "true");
        }
        try {
            save();
        } catch (IOException ioe) {
            throw new AFException("Cannot write " + file + ": " + ioe.getMessage());
        }
    }

    /**
     * Writes the store to its file.
     */
    private void save() throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null)
            dir.mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            properties.store(out, "admin server stand-in store");
        } finally {
            out.close();
        }
    }
}
