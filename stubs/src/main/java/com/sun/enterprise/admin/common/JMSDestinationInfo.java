/*
 * Stand-in for the application server's JMS destination description (see README, stubs/).
 */
package com.sun.enterprise.admin.common;

public class JMSDestinationInfo {

    private String name;
    private String type;

    /**
     * Creates the description of a destination of that name and type.
     */
    public JMSDestinationInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the name and the type, as "name [type]".
     */
    public String toString() {
        return name + " [" + type + "]";
    }
}
