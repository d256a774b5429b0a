/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the
 * instances of the store and its dotted names, generic and monitoring. Monitoring values are kept
 * under the root "monitor", for components that exist.
 */
package com.sun.enterprise.admin.servermodel;

import com.sun.enterprise.admin.common.exception.AFException;

import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;

public class ServerInstanceManager {

    private static final String MONITOR = "monitor.";

    private ConfigStore store;

    /**
     * Creates the manager of the store.
     */
    ServerInstanceManager(ConfigStore store) {
        this.store = store;
    }

    /**
     * Returns an existing instance.
     */
    public AppServerInstance getServerInstance(String name) throws AFException {
        if (name == null || store.get(name + ".status") == null)
            throw new AFException("Instance " + name + " does not exist");
        return new AppServerInstance(store, name);
    }

    /**
     * Returns the admin instance.
     */
    public AppServerInstance getAdminInstance() throws AFException {
        return getServerInstance("admin-server");
    }

    /**
     * Sets the dotted names of the list that exist; returns those set.
     */
    public AttributeList setGenericAttributes(AttributeList attributes) throws AFException {
        AttributeList set = new AttributeList();
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = (Attribute) attributes.get(i);
            if (store.get(attribute.getName()) != null) {
                store.set(attribute.getName(), String.valueOf(attribute.getValue()));
                set.add(attribute);
            }
        }
        return set;
    }

    /**
     * Returns the dotted names one level below the name.
     */
    public String[] listGenericDottedNameContinuiations(String name) {
        Vector keys = store.keys(name);
        Vector names = new Vector();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            int end = key.indexOf('.', name.length() + 1);
            String continuation = (end == -1) ? key : key.substring(0, end);
            if (!names.contains(continuation))
                names.addElement(continuation);
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * Sets the monitoring values of components that exist; returns those set, or null when no
     * name matches one.
     */
    public AttributeList setMonitorAttributes(AttributeList attributes) throws AFException {
        AttributeList set = new AttributeList();
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = (Attribute) attributes.get(i);
            String name = attribute.getName();
            int dot = name.lastIndexOf('.');
            if (dot != -1 && isComponent(name.substring(0, dot))) {
                store.set(MONITOR + name, String.valueOf(attribute.getValue()));
                set.add(attribute);
            }
        }
        return set.isEmpty() ? null : set;
    }

    /**
     * Returns the components below the name.
     */
    public String[] listMonitorableComponents(String name) {
        Vector keys = store.keys(name);
        Vector components = new Vector();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String component = key.substring(0, key.lastIndexOf('.'));
            if (component.startsWith(name + ".") && isComponent(component)
                && !components.contains(component))
                components.addElement(component);
        }
        return (String[]) components.toArray(new String[0]);
    }

    /**
     * Returns true for an instance or a component that exists.
     */
    private boolean isComponent(String dottedName) {
        int dot = dottedName.lastIndexOf('.');
        return store.get(dottedName + ".status") != null
            || (dot != -1 && store.exists(dottedName.substring(0, dot),
                                          dottedName.substring(dot + 1)));
    }
}
