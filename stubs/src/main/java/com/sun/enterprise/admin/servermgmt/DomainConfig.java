/*
 * Stand-in for the application server's domain configuration (see README, stubs/): a domain's
 * name and the folder that holds its domains.
 */
package com.sun.enterprise.admin.servermgmt;

public class DomainConfig {

    private String domainName;
    private String domainsRoot;

    /**
     * Creates the configuration of the domain under the domains root.
     */
    public DomainConfig(String domainName, String domainsRoot) {
        this.domainName = domainName;
        this.domainsRoot = domainsRoot;
    }

    /**
     * Returns the domain's name.
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * Returns the folder that holds the domains.
     */
    public String getDomainsRoot() {
        return domainsRoot;
    }
}
