/*
 * Stand-in for the application server's deployment interface of a factory of security role
 * mappers (see README, stubs/); the server's deployment code hands the real one in.
 */
package com.sun.enterprise.deployment.interfaces;

public interface SecurityRoleMapperFactory {

    /**
     * Returns the role mapper of the application.
     */
    SecurityRoleMapper getRoleMapper(String appName);

    /**
     * Removes the role mapper of the application.
     */
    void removeRoleMapper(String appName);

    /**
     * Sets the role mapper of the application.
     */
    void setRoleMapper(String appName, SecurityRoleMapper rmap);
}
