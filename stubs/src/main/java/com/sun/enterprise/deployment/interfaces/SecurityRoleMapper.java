/*
 * Stand-in for the application server's deployment interface of a security role mapper (see
 * README, stubs/); the server's deployment code hands the real one in.
 */
package com.sun.enterprise.deployment.interfaces;

public interface SecurityRoleMapper {
}
