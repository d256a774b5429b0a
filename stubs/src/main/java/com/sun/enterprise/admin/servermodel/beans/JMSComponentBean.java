/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the JMS
 * service of an instance, which holds its queue and topic destinations.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.JMSDestinationInfo;
import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class JMSComponentBean extends ServerComponent {

    private static final String[] TYPES = { "queue", "topic" };

    private String instance;

    /**
     * Creates the JMS service of the instance.
     */
    public JMSComponentBean(ConfigStore store, String instance) {
        super(store, instance + ".jms-service", "jms-service");
        this.instance = instance;
    }

    /**
     * Creates a destination of the type, queue or topic, with its properties.
     */
    public void createDestination(String name, String type, Properties properties)
        throws AFException {
        String destinations = destinations(type);
        store.create(destinations, name, "");
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String property = (String) e.nextElement();
            store.set(destinations + "." + name + ".property." + property,
                      properties.getProperty(property));
        }
    }

    /**
     * Deletes an existing destination of the type.
     */
    public void destroyDestination(String name, String type) throws AFException {
        store.delete(destinations(type), name);
    }

    /**
     * Returns the destinations of the type, or of every type when it is null.
     */
    public JMSDestinationInfo[] getAllDestinations(String type) throws AFException {
        if (type != null)
            destinations(type);
        Vector infos = new Vector();
        for (int t = 0; t < TYPES.length; t++) {
            if (type != null && !type.equals(TYPES[t]))
                continue;
            Vector names = store.names(destinations(TYPES[t]));
            for (int i = 0; i < names.size(); i++)
                infos.addElement(new JMSDestinationInfo((String) names.get(i), TYPES[t]));
        }
        return (JMSDestinationInfo[]) infos.toArray(new JMSDestinationInfo[0]);
    }

    /**
     * Returns the kind prefix of the destinations of a type; any type but queue or topic is an
     * error.
     */
    private String destinations(String type) throws AFException {
        for (int t = 0; t < TYPES.length; t++) {
            if (TYPES[t].equals(type))
                return instance + ".jms-" + type;
        }
        throw new AFException("Invalid JMS destination type " + type + ": queue or topic");
    }
}
