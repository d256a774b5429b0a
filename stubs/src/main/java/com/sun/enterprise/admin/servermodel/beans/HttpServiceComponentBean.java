/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the HTTP
 * service of an instance, which holds its HTTP listeners.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;

import java.util.Vector;

public class HttpServiceComponentBean extends ServerComponent {

    private static final String DEFAULTS =
        "address=0.0.0.0,enabled=true,securityEnabled=false,acceptorThreads=1,"
        + "blockingEnabled=false,family=inet";

    private String listeners;

    /**
     * Creates the HTTP service of the instance.
     */
    public HttpServiceComponentBean(ConfigStore store, String instance) {
        super(store, instance + ".http-service", "http-service");
        listeners = instance + ".http-listener";
    }

    /**
     * Creates an HTTP listener; a null address, virtual server or server name is left out.
     */
    public void createHttpListener(String id, String address, int port, String defaultVS,
                                   String serverName) throws AFException {
        store.create(listeners, id, DEFAULTS + ",port=" + port);
        String listener = listeners + "." + id;
        if (address != null)
            store.set(listener + ".address", address);
        if (defaultVS != null)
            store.set(listener + ".defaultVirtualServer", defaultVS);
        if (serverName != null)
            store.set(listener + ".serverName", serverName);
    }

    /**
     * Returns an existing HTTP listener.
     */
    public HttpListener getHttpListener(String id) throws AFException {
        store.require(listeners, id);
        return new HttpListener(store, listeners + "." + id, id);
    }

    /**
     * Returns the HTTP listeners, by name.
     */
    public ServerModelIterator getHttpListeners() {
        Vector names = store.names(listeners);
        Vector beans = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String id = (String) names.get(i);
            beans.addElement(new HttpListener(store, listeners + "." + id, id));
        }
        return new ServerModelIterator(beans);
    }

    /**
     * Deletes an existing HTTP listener.
     */
    public void deleteHttpListener(String id) throws AFException {
        store.delete(listeners, id);
    }
}
