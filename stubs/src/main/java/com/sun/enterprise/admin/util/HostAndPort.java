/*
 * Stand-in for the application server's admin address (see README, stubs/).
 */
package com.sun.enterprise.admin.util;

public class HostAndPort {

    private String  host;
    private int     port;
    private boolean secure;

    /**
     * Creates the address of an admin server.
     */
    public HostAndPort(String host, int port, boolean secure) {
        this.host = host;
        this.port = port;
        this.secure = secure;
    }

    /**
     * Returns the host name.
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns the port.
     */
    public int getPort() {
        return port;
    }
}
