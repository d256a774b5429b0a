package com.sun.enterprise.ddgenerator.sun;

import com.sun.enterprise.deployment.interfaces.SecurityRoleMapper;
import com.sun.enterprise.deployment.interfaces.SecurityRoleMapperFactory;

/** 
 * Dummy role-mapper factory: every application gets the same dummy
 * role mapper, and attempts to set or remove a mapper are ignored.
 */
public class DummyRoleMapperFactory
    implements SecurityRoleMapperFactory
{
  
  private SecurityRoleMapper dummyRoleMapper = 
      new DummyRoleMapper();
  
  /**
   * Every application name, null included, gets the one mapper created with this factory. The set
   * and remove calls never replace it.
   */
  public SecurityRoleMapper getRoleMapper(String appName)
  {
    return dummyRoleMapper;
  }

  public void removeRoleMapper(String appName)
  {
  }

  public void setRoleMapper(String appName,
                            SecurityRoleMapper rmap)
  {
  }
}
