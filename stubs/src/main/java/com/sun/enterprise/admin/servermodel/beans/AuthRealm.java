/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): a
 * authentication realm.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.servermodel.ConfigStore;

public class AuthRealm extends ServerComponent {

    /**
     * Creates the bean of the stored component.
     */
    public AuthRealm(ConfigStore store, String dottedName, String name) {
        super(store, dottedName, name);
    }
}
