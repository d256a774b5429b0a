/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): a
 * configured component, whose attributes are the dotted names below its own in the store.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;

import javax.management.Attribute;
import javax.management.AttributeList;

public class ServerComponent {

    private static final String SSL_CERT_NAME = "ssl.certName";

    protected ConfigStore store;
    protected String      dottedName;
    private String        name;

    /**
     * Creates the component at its dotted name.
     */
    public ServerComponent(ConfigStore store, String dottedName, String name) {
        this.store = store;
        this.dottedName = dottedName;
        this.name = name;
    }

    /**
     * Returns the stored value of an attribute, or null.
     */
    public Object getAttribute(String attributeName) {
        return store.get(dottedName + "." + attributeName);
    }

    /**
     * Stores the attributes and returns the list set.
     */
    public AttributeList setAttributes(AttributeList attributes) throws AFException {
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = (Attribute) attributes.get(i);
            store.set(dottedName + "." + attribute.getName(),
                      String.valueOf(attribute.getValue()));
        }
        return attributes;
    }

    /**
     * Returns the component's name.
     */
    public String getDisplayName() {
        return name;
    }

    /**
     * Returns the component's name.
     */
    public String toString() {
        return name;
    }

    /**
     * Returns true when the component has an SSL element.
     */
    protected boolean hasSSL() {
        return getAttribute(SSL_CERT_NAME) != null;
    }

    /**
     * Gives the component an SSL element with the certificate name.
     */
    protected void addSSL(String certName) throws AFException {
        if (hasSSL())
            throw new AFException("ssl of " + name + " already exists");
        store.set(dottedName + "." + SSL_CERT_NAME, certName);
    }
}
