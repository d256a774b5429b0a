package com.sun.enterprise.ddgenerator.sun;

import com.sun.enterprise.deployment.interfaces.SecurityRoleMapper;

/**
 * The dummy role mapper that DummyRoleMapperFactory hands to every application: it maps no
 * roles.
 */
public class DummyRoleMapper implements SecurityRoleMapper {
}
