/*
 * Stand-in for the application server's factory of domain managers (see README, stubs/).
 */
package com.sun.enterprise.admin.servermgmt;

public class FeatureFactory {

    /**
     * Returns the manager of the domains.
     */
    public DomainsManager getDomainsManager() {
        return new DomainsManager();
    }
}
