/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): a
 * deployed web or EJB module.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.servermodel.ConfigStore;

public class DeployedModuleComponentBean extends ServerComponent {

    /**
     * Creates the bean of the stored component.
     */
    public DeployedModuleComponentBean(ConfigStore store, String dottedName, String name) {
        super(store, dottedName, name);
    }
}
