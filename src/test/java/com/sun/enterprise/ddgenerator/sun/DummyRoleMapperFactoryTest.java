/*
 * Checks that DummyRoleMapperFactory hands back one and the same mapper for every application
 * name, null included.
 */
package com.sun.enterprise.ddgenerator.sun;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.sun.enterprise.deployment.interfaces.SecurityRoleMapper;

import org.junit.Test;

public class DummyRoleMapperFactoryTest {

    @Test
    public void everyApplicationGetsTheOneMapper() {
        DummyRoleMapperFactory factory = new DummyRoleMapperFactory();
        SecurityRoleMapper mapper = factory.getRoleMapper("shop");
        assertNotNull(mapper);
        assertSame(mapper, factory.getRoleMapper("bank"));
        assertSame(mapper, factory.getRoleMapper(null));
        // Setting a fresh mapper and removing another must leave get returning the first mapper,
        // as the next two assertions check.
        factory.setRoleMapper("shop", new DummyRoleMapper());
        factory.removeRoleMapper("bank");
        assertSame(mapper, factory.getRoleMapper("shop"));
        assertSame(mapper, factory.getRoleMapper("bank"));
    }
}
