/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the IIOP
 * service of an instance, which holds its IIOP listeners and may hold one SSL element.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;

import java.util.Vector;

public class ORBComponentBean extends ServerComponent {

    private String listeners;

    /**
     * Creates the IIOP service of the instance.
     */
    public ORBComponentBean(ConfigStore store, String instance) {
        super(store, instance + ".iiop-service", "iiop-service");
        listeners = instance + ".iiop-listener";
    }

    /**
     * Creates an IIOP listener at the address.
     */
    public void addIiopListener(String id, String address) throws AFException {
        store.create(listeners, id, "port=3700,enabled=true");
        store.set(listeners + "." + id + ".address", address);
    }

    /**
     * Returns an existing IIOP listener.
     */
    public IiopListener getIiopListener(String id) throws AFException {
        store.require(listeners, id);
        return new IiopListener(store, listeners + "." + id, id);
    }

    /**
     * Returns the IIOP listeners, by name.
     */
    public ServerModelIterator getIiopListeners() {
        Vector names = store.names(listeners);
        Vector beans = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String id = (String) names.get(i);
            beans.addElement(new IiopListener(store, listeners + "." + id, id));
        }
        return new ServerModelIterator(beans);
    }

    /**
     * Deletes an existing IIOP listener.
     */
    public void removeIiopListener(String id) throws AFException {
        store.delete(listeners, id);
    }

    /**
     * Returns true when the IIOP service has an SSL element.
     */
    public boolean isSSLCreated() {
        return hasSSL();
    }

    /**
     * Gives the IIOP service an SSL element with the certificate name.
     */
    public void createSSL(String certName) throws AFException {
        addSSL(certName);
    }
}
