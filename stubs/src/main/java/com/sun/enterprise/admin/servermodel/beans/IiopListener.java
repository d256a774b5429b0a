/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): an
 * IIOP listener, which may hold one SSL element.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;

public class IiopListener extends ServerComponent {

    /**
     * Creates the bean of the stored listener.
     */
    public IiopListener(ConfigStore store, String dottedName, String name) {
        super(store, dottedName, name);
    }

    /**
     * Returns true when the listener has an SSL element.
     */
    public boolean isSSLCreated() {
        return hasSSL();
    }

    /**
     * Gives the listener an SSL element with the certificate name.
     */
    public void createSSL(String certName) throws AFException {
        addSSL(certName);
    }
}
