/*
 * Gives life-cycle commands the domain they act on and a factory for domain managers. The domain's
 * root comes from the command's domaindir option when it is given, and otherwise from the
 * com.sun.aas.domainsRoot system property.
 */
package com.sun.enterprise.tools.cli;

import com.sun.enterprise.admin.servermgmt.DomainConfig;
import com.sun.enterprise.admin.servermgmt.FeatureFactory;

/**
 * Base class for life-cycle commands: gives them the domain they act on and the factory of
 * the domain managers.
 */
public abstract class BaseLifeCycleCommand extends IasCommand {

    private static final String DOMAIN_DIR = "domaindir";
    private static final String DOMAINS_ROOT_PROPERTY = "com.sun.aas.domainsRoot";

    /**
     * Returns the configuration of the named domain. Its domains root is the domaindir option,
     * else the system property com.sun.aas.domainsRoot.
     */
    protected DomainConfig getPEDomainConfig(String domainName) {
        // The option takes precedence over the property. When neither is set, DomainConfig
        // receives null as the domains root.
        String domainsRoot = getOptionValue(DOMAIN_DIR);
        if (domainsRoot == null)
            domainsRoot = System.getProperty(DOMAINS_ROOT_PROPERTY);
        return new DomainConfig(domainName, domainsRoot);
    }

    /**
     * Returns the factory that hands out the domains manager.
     */
    protected FeatureFactory getFeatureFactory() {
        return new FeatureFactory();
    }
}
