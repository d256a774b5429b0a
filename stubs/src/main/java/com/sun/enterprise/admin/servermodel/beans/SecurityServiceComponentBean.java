/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): the
 * security service of an instance, which holds its authentication realms.
 */
package com.sun.enterprise.admin.servermodel.beans;

import com.sun.enterprise.admin.common.exception.AFException;
import com.sun.enterprise.admin.servermodel.ConfigStore;
import com.sun.enterprise.admin.servermodel.util.ServerModelIterator;

import java.util.Vector;

public class SecurityServiceComponentBean extends ServerComponent {

    private String realms;

    /**
     * Creates the security service of the instance.
     */
    public SecurityServiceComponentBean(ConfigStore store, String instance) {
        super(store, instance + ".security-service", "security-service");
        realms = instance + ".auth-realm";
    }

    /**
     * Creates a realm run by the class; a null class name is left out.
     */
    public void createAuthRealm(String name, String className) throws AFException {
        store.create(realms, name, "");
        if (className != null)
            store.set(realms + "." + name + ".classname", className);
    }

    /**
     * Returns an existing realm.
     */
    public AuthRealm getAuthRealm(String name) throws AFException {
        store.require(realms, name);
        return new AuthRealm(store, realms + "." + name, name);
    }

    /**
     * Returns the realms, by name.
     */
    public ServerModelIterator getAuthRealms() {
        Vector names = store.names(realms);
        Vector beans = new Vector();
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            beans.addElement(new AuthRealm(store, realms + "." + name, name));
        }
        return new ServerModelIterator(beans);
    }

    /**
     * Deletes an existing realm.
     */
    public void deleteAuthRealm(String name) throws AFException {
        store.delete(realms, name);
    }
}
