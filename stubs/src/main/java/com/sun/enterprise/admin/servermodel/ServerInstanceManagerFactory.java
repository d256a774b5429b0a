/*
 * Part of the stand-in for the application server's admin server (see README, stubs/): connects
 * to the stand-in's store. The store is the file the system property standin.store names, else
 * ~/.admin-standin/<host>-<port>.properties.
 */
package com.sun.enterprise.admin.servermodel;

import com.sun.enterprise.admin.util.HostAndPort;

import java.io.File;
import java.io.IOException;

public class ServerInstanceManagerFactory {

    /**
     * Returns a factory.
     */
    public static ServerInstanceManagerFactory getFactory() {
        return new ServerInstanceManagerFactory();
    }

    /**
     * Reads the store of the admin server at the address and returns its manager.
     */
    public ServerInstanceManager getServerInstanceManager(HostAndPort hostAndPort, String user,
                                                          String password) {
        String path = System.getProperty("standin.store");
        if (path == null) {
            path = System.getProperty("user.home") + File.separator + ".admin-standin"
                + File.separator + hostAndPort.getHost() + "-" + hostAndPort.getPort()
                + ".properties";
        }
        try {
            return new ServerInstanceManager(new ConfigStore(new File(path)));
        } catch (IOException ioe) {
            throw new IllegalStateException("Cannot read the store " + path + ": "
                                            + ioe.getMessage());
        }
    }
}
